/*
 * Language callback that sets a recently used template's title on its TemplateModel: tw for
 * traditional Chinese, cn for simplified Chinese, and en for both US English and the default
 * branch.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import unnamed.LocaleDispatcher
import unnamed.TemplateModel

class HistoryTitleTranslator(private val model: TemplateModel, private val detail: GetMaterialBean.Data.Effect.Category.Detail) : LocaleDispatcher.LanguageCallback {
    override fun onDefault() {
        model.title(detail.title.translate.en)
    }

    override fun onTraditionalChinese() {
        model.title(detail.title.translate.tw)
    }

    override fun onSimplifiedChinese() {
        model.title(detail.title.translate.cn)
    }

    override fun onUsEnglish() {
        model.title(detail.title.translate.en)
    }
}
