/*
 * Zero-argument click action that opens the full list of a category's details, titled with its
 * English (en) name and tagged with its keyName.
 */
package com.obvinix.piccutout.backgroundremover.fragment

import com.obvinix.piccutout.backgroundremover.bean.GetMaterialBean

class CategoryFallbackClickAction(private val fragment: HomeTemplateFragment, private val category: GetMaterialBean.Data.Effect.Category) : Function0<Unit> {
    override fun invoke() {
        fragment.openAllCategories( category.title.translate.en, category.detail, category.title.keyName)
    }
}
