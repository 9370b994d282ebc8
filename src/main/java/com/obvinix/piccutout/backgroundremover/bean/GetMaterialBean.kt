package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName as bi1

data class GetMaterialBean(
    @bi1("code")
    val code: Int,
    @bi1("data")
    val `data`: Data,
    @bi1("msg")
    val msg: String,
    @bi1("page")
    val page: Page
) {
    /**
     * This explicit toString replaces the generated one. The backticks around data appear
     * literally in the output, e.g. "GetMaterialBean(code=0, `data`=Data(...), ...)".
     */
    override fun toString(): String {
        return "GetMaterialBean(code=$code, `data`=$data, msg='$msg', page=$page)"
    }

    /**
     * Unlike every other property here, the key given for effect, "effect44", differs from the
     * property name.
     */
    data class Data(
        @bi1("effect44")
        val effect: Effect
    ) {
        data class Effect(
            @bi1("category")
            val category: List<Category>,
            @bi1("s_id")
            val sId: String,
            @bi1("title")
            val title: Title
        ) {
            override fun toString(): String {
                return "Effect(category=$category, sId='$sId', title=$title)"
            }

            data class Category(
                @bi1("country")
                val country: String,
                @bi1("detail")
                val detail: List<Detail>,
                @bi1("id")
                val id: Int,
                @bi1("rank")
                val rank: Int,
                @bi1("s_id")
                val sId: String,
                @bi1("title")
                val title: Title
            ) {
                override fun toString(): String {
                    return "Category(country='$country', detail=$detail, id=$id, rank=$rank, sId='$sId', title=$title)"
                }

                /**
                 * activeTime, expireTime, downloadNum, duration and firstUseNums are Strings, so
                 * date or count comparisons need parsing first. isFree is an Int, not a Boolean.
                 */
                data class Detail(
                    @bi1("active_time")
                    val activeTime: String,
                    @bi1("config")
                    val config: String,
                    @bi1("country")
                    val country: String,
                    @bi1("download_num")
                    val downloadNum: String,
                    @bi1("duration")
                    val duration: String,
                    @bi1("expire_time")
                    val expireTime: String,
                    @bi1("file_url")
                    val fileUrl: String,
                    @bi1("first_use_nums")
                    val firstUseNums: String,
                    @bi1("height")
                    val height: Int,
                    @bi1("is_free")
                    val isFree: Int,
                    @bi1("mark")
                    val mark: String,
                    @bi1("preview_url")
                    val previewUrl: String,
                    @bi1("s_id")
                    val sId: String,
                    @bi1("size")
                    val size: Size,
                    @bi1("title")
                    val title: Title,
                    @bi1("video_url")
                    val videoUrl: String,
                    @bi1("width")
                    val width: Int
                ) {
                    /**
                     * isFree is printed in quotes like the String fields although it is an Int,
                     * e.g. isFree='1'.
                     */
                    override fun toString(): String {
                        return "Detail(activeTime='$activeTime', config='$config', country='$country', " +
                            "downloadNum='$downloadNum', duration='$duration', expireTime='$expireTime', " +
                            "fileUrl='$fileUrl', firstUseNums='$firstUseNums', height=$height, isFree='$isFree', " +
                            "mark='$mark', previewUrl='$previewUrl', sId='$sId', size=$size, title=$title, " +
                            "videoUrl='$videoUrl', width=$width)"
                    }

                    /**
                     * Sizes are Int, so a value above 2,147,483,647 cannot be held.
                     */
                    data class Size(
                        @bi1("file_size")
                        val fileSize: Int,
                        @bi1("preview_size")
                        val previewSize: Int,
                        @bi1("video_size")
                        val videoSize: Int
                    )

                    /**
                     * Detail.title resolves to this Title. It matches Category.Title field for
                     * field yet is a separate type.
                     */
                    data class Title(
                        @bi1("key_name")
                        val keyName: String,
                        @bi1("translate")
                        val translate: Translate
                    ) {
                        /**
                         * The key "in" is bound to inX because in is a reserved Kotlin keyword and
                         * cannot name a property.
                         */
                        data class Translate(
                            @bi1("ar")
                            val ar: String,
                            @bi1("br")
                            val br: String,
                            @bi1("cn")
                            val cn: String,
                            @bi1("de")
                            val de: String,
                            @bi1("en")
                            val en: String,
                            @bi1("es")
                            val es: String,
                            @bi1("fr")
                            val fr: String,
                            @bi1("id")
                            val id: String,
                            @bi1("in")
                            val inX: String,
                            @bi1("it")
                            val it: String,
                            @bi1("jp")
                            val jp: String,
                            @bi1("key")
                            val key: String,
                            @bi1("kr")
                            val kr: String,
                            @bi1("l_id")
                            val lId: Int,
                            @bi1("nl")
                            val nl: String,
                            @bi1("ru")
                            val ru: String,
                            @bi1("status")
                            val status: Int,
                            @bi1("test")
                            val test: String,
                            @bi1("tr")
                            val tr: String,
                            @bi1("tw")
                            val tw: String
                        )
                    }
                }

                /**
                 * Category.title resolves to this nested Title, not to Effect.Title. The three
                 * Title types share no supertype, so one cannot be passed where another is
                 * expected.
                 */
                data class Title(
                    @bi1("key_name")
                    val keyName: String,
                    @bi1("translate")
                    val translate: Translate
                ) {
                    /**
                     * The key "in" is bound to inX because in is a reserved Kotlin keyword and
                     * cannot name a property.
                     */
                    data class Translate(
                        @bi1("ar")
                        val ar: String,
                        @bi1("br")
                        val br: String,
                        @bi1("cn")
                        val cn: String,
                        @bi1("de")
                        val de: String,
                        @bi1("en")
                        val en: String,
                        @bi1("es")
                        val es: String,
                        @bi1("fr")
                        val fr: String,
                        @bi1("id")
                        val id: String,
                        @bi1("in")
                        val inX: String,
                        @bi1("it")
                        val it: String,
                        @bi1("jp")
                        val jp: String,
                        @bi1("key")
                        val key: String,
                        @bi1("kr")
                        val kr: String,
                        @bi1("l_id")
                        val lId: Int,
                        @bi1("nl")
                        val nl: String,
                        @bi1("ru")
                        val ru: String,
                        @bi1("status")
                        val status: Int,
                        @bi1("test")
                        val test: String,
                        @bi1("tr")
                        val tr: String,
                        @bi1("tw")
                        val tw: String
                    )
                }
            }

            /**
             * Effect.title resolves to this Title. Its Translate holds only cn, en, key, lId,
             * status and tw, fewer fields than the Translate types under Category and Detail.
             */
            data class Title(
                @bi1("key_name")
                val keyName: String,
                @bi1("translate")
                val translate: Translate
            ) {
                data class Translate(
                    @bi1("cn")
                    val cn: String,
                    @bi1("en")
                    val en: String,
                    @bi1("key")
                    val key: String,
                    @bi1("l_id")
                    val lId: Int,
                    @bi1("status")
                    val status: Int,
                    @bi1("tw")
                    val tw: String
                )
            }
        }
    }

    /**
     * Page declares no properties and neither is a data class nor overrides equals. Two
     * GetMaterialBean values with identical fields are therefore unequal unless they share the
     * same Page instance, and page prints as "Page@" followed by a hash.
     */
    class Page
}
