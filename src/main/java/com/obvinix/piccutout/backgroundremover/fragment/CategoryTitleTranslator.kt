/*
 * Language callback for a category header. Each branch sets the header title in one language and
 * installs a click action that opens the full category under that same title. Default and US
 * English both use the en title, through CategoryEnglishClickAction and
 * CategoryFallbackClickAction, which behave the same.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean
import unnamed.CategoryHeaderModel
import unnamed.LocaleDispatcher

class CategoryTitleTranslator(private val model: CategoryHeaderModel, private val category: GetMaterialBean.Data.Effect.Category, private val fragment: HomeTemplateFragment) : LocaleDispatcher.LanguageCallback {
    override fun onDefault() {
        model.title(category.title.translate.en)
        model.onClick(CategoryEnglishClickAction(fragment,category))
    }

    override fun onTraditionalChinese() {
        model.title(category.title.translate.tw)
        model.onClick(CategoryTraditionalClickAction(fragment,category))
    }

    override fun onSimplifiedChinese() {
        model.title(category.title.translate.cn)
        model.onClick(CategoryChineseClickAction(fragment,category))
    }

    override fun onUsEnglish() {
        model.title(category.title.translate.en)
        model.onClick(CategoryFallbackClickAction(fragment,category))
    }
}
