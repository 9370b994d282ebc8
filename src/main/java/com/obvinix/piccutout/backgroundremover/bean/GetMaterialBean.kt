/*
 * Maps a JSON reply into nested Kotlin data classes for Gson. A top-level envelope holds code, msg
 * and page, and its data holds one effect. The effect holds a list of categories, and each
 * category holds a list of detail items with file, preview and video links, sizes and dimensions.
 * Every property carries a SerializedName, so the JSON key decides what is read, not the Kotlin
 * name. Renaming a property keeps parsing unchanged, but editing an annotation string changes
 * which key is matched. Three separate Title types, each with its own Translate, sit at different
 * depths and are not interchangeable.
 */
package com.obvinix.piccutout.backgroundremover.bean

import com.google.gson.annotations.SerializedName

/**
 * Root of the mapping. Gson fills these fields by reflection, so a key absent from the JSON leaves
 * its field null or zero even though the Kotlin types are declared non-null.
 */
data class GetMaterialBean(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("page")
    val page: Page
) {
    /**
     * Follows the generated format except that msg is wrapped in single quotes. data and page
     * print through their own toString, so the whole tree is expanded into one string.
     */
    override fun toString(): String {
        return "GetMaterialBean(code=$code, `data`=$data, msg='$msg', page=$page)"
    }

    /**
     * Reads only the object under the key "effect44". A reply that places the effect under any
     * other key gives a Data whose effect is never set. Data keeps the generated toString,
     * printing Data(effect=...).
     */
    data class Data(
        @SerializedName("effect44")
        val effect: Effect
    ) {
        /**
         * Gson builds category as a list in the order the JSON array gives it.
         */
        data class Effect(
            @SerializedName("category")
            val category: List<Category>,
            @SerializedName("s_id")
            val sId: String,
            @SerializedName("title")
            val title: Title
        ) {
            /**
             * Quotes sId, while category prints through List.toString, giving each Category inside
             * brackets separated by commas.
             */
            override fun toString(): String {
                return "Effect(category=$category, sId='$sId', title=$title)"
            }

            /**
             * id and rank are kept exactly as read. Nothing here sorts by rank, so the detail list
             * and the category list both stay in JSON order.
             */
            data class Category(
                @SerializedName("country")
                val country: String,
                @SerializedName("detail")
                val detail: List<Detail>,
                @SerializedName("id")
                val id: Int,
                @SerializedName("rank")
                val rank: Int,
                @SerializedName("s_id")
                val sId: String,
                @SerializedName("title")
                val title: Title
            ) {
                /**
                 * Example output: Category(country='x', detail=[], id=3, rank=1, sId='y',
                 * title=Title(...)), where the empty brackets come from an empty detail list.
                 */
                override fun toString(): String {
                    return "Category(country='$country', detail=$detail, id=$id, rank=$rank, sId='$sId', title=$title)"
                }

                /**
                 * One item of a category. width and height are Int, while downloadNum, duration,
                 * firstUseNums, activeTime and expireTime are declared String and need parsing
                 * before any arithmetic.
                 */
                data class Detail(
                    @SerializedName("active_time")
                    val activeTime: String,
                    @SerializedName("config")
                    val config: String,
                    @SerializedName("country")
                    val country: String,
                    @SerializedName("download_num")
                    val downloadNum: String,
                    @SerializedName("duration")
                    val duration: String,
                    @SerializedName("expire_time")
                    val expireTime: String,
                    @SerializedName("file_url")
                    val fileUrl: String,
                    @SerializedName("first_use_nums")
                    val firstUseNums: String,
                    @SerializedName("height")
                    val height: Int,
                    @SerializedName("is_free")
                    val isFree: Int,
                    @SerializedName("mark")
                    val mark: String,
                    @SerializedName("preview_url")
                    val previewUrl: String,
                    @SerializedName("s_id")
                    val sId: String,
                    @SerializedName("size")
                    val size: Size,
                    @SerializedName("title")
                    val title: Title,
                    @SerializedName("video_url")
                    val videoUrl: String,
                    @SerializedName("width")
                    val width: Int
                ) {
                    // isFree is an Int yet printed inside quotes, so a value of 1 appears as
                    // isFree='1'. size and title print through their generated toString.
                    override fun toString(): String {
                        return "Detail(activeTime='$activeTime', config='$config', country='$country', " +
                            "downloadNum='$downloadNum', duration='$duration', expireTime='$expireTime', " +
                            "fileUrl='$fileUrl', firstUseNums='$firstUseNums', height=$height, isFree='$isFree', " +
                            "mark='$mark', previewUrl='$previewUrl', sId='$sId', size=$size, title=$title, " +
                            "videoUrl='$videoUrl', width=$width)"
                    }

                    // Three Int sizes, one each for the file, the preview and the video; no unit
                    // is fixed by this code. The generated toString prints, for example,
                    // Size(fileSize=10, previewSize=2, videoSize=0).
                    data class Size(
                        @SerializedName("file_size")
                        val fileSize: Int,
                        @SerializedName("preview_size")
                        val previewSize: Int,
                        @SerializedName("video_size")
                        val videoSize: Int
                    )

                    // Detail-level title, a type distinct from Category.Title even though the
                    // fields match, so a value of one cannot be passed where the other is
                    // expected.
                    data class Title(
                        @SerializedName("key_name")
                        val keyName: String,
                        @SerializedName("translate")
                        val translate: Translate
                    ) {
                        /**
                         * One String per JSON key plus the Int fields lId and status. The key "in"
                         * is read into inX because in is a Kotlin keyword, while it stays as is
                         * since it is not reserved.
                         */
                        data class Translate(
                            @SerializedName("ar")
                            val ar: String,
                            @SerializedName("br")
                            val br: String,
                            @SerializedName("cn")
                            val cn: String,
                            @SerializedName("de")
                            val de: String,
                            @SerializedName("en")
                            val en: String,
                            @SerializedName("es")
                            val es: String,
                            @SerializedName("fr")
                            val fr: String,
                            @SerializedName("id")
                            val id: String,
                            @SerializedName("in")
                            val inX: String,
                            @SerializedName("it")
                            val it: String,
                            @SerializedName("jp")
                            val jp: String,
                            @SerializedName("key")
                            val key: String,
                            @SerializedName("kr")
                            val kr: String,
                            @SerializedName("l_id")
                            val lId: Int,
                            @SerializedName("nl")
                            val nl: String,
                            @SerializedName("ru")
                            val ru: String,
                            @SerializedName("status")
                            val status: Int,
                            @SerializedName("test")
                            val test: String,
                            @SerializedName("tr")
                            val tr: String,
                            @SerializedName("tw")
                            val tw: String
                        )
                    }
                }

                /**
                 * Category-level title, the same shape as Detail.Title but a separate type.
                 */
                data class Title(
                    @SerializedName("key_name")
                    val keyName: String,
                    @SerializedName("translate")
                    val translate: Translate
                ) {
                    /**
                     * Holds the same twenty keys as the Translate under Detail.Title, but the two
                     * classes are declared separately. A change to the reply's key set must be
                     * made in both to keep them in step.
                     */
                    data class Translate(
                        @SerializedName("ar")
                        val ar: String,
                        @SerializedName("br")
                        val br: String,
                        @SerializedName("cn")
                        val cn: String,
                        @SerializedName("de")
                        val de: String,
                        @SerializedName("en")
                        val en: String,
                        @SerializedName("es")
                        val es: String,
                        @SerializedName("fr")
                        val fr: String,
                        @SerializedName("id")
                        val id: String,
                        @SerializedName("in")
                        val inX: String,
                        @SerializedName("it")
                        val it: String,
                        @SerializedName("jp")
                        val jp: String,
                        @SerializedName("key")
                        val key: String,
                        @SerializedName("kr")
                        val kr: String,
                        @SerializedName("l_id")
                        val lId: Int,
                        @SerializedName("nl")
                        val nl: String,
                        @SerializedName("ru")
                        val ru: String,
                        @SerializedName("status")
                        val status: Int,
                        @SerializedName("test")
                        val test: String,
                        @SerializedName("tr")
                        val tr: String,
                        @SerializedName("tw")
                        val tw: String
                    )
                }
            }

            /**
             * Effect-level title, whose Translate maps far fewer keys than the deeper ones.
             */
            data class Title(
                @SerializedName("key_name")
                val keyName: String,
                @SerializedName("translate")
                val translate: Translate
            ) {
                /**
                 * Only six keys are mapped here. Gson skips any other keys under translate at this
                 * level, so a "de" value in the JSON is dropped.
                 */
                data class Translate(
                    @SerializedName("cn")
                    val cn: String,
                    @SerializedName("en")
                    val en: String,
                    @SerializedName("key")
                    val key: String,
                    @SerializedName("l_id")
                    val lId: Int,
                    @SerializedName("status")
                    val status: Int,
                    @SerializedName("tw")
                    val tw: String
                )
            }
        }
    }

    /**
     * Has no fields, so whatever object arrives under "page" is read and discarded, leaving an
     * empty Page. As a plain class, its toString prints the class name and hash code, not any
     * contents.
     */
    class Page
}
