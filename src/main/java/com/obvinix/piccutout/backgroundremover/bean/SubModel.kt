/*
 * Mutable holder for an id, price, currency and free-trial flag, whose strings start null.
 */
package com.obvinix.piccutout.backgroundremover.bean

class SubModel {
    var price: String? = null
    var id: String? = null
    var currency: String? = null
    var isFreeTrial = false
    override fun toString(): String {
        return "SubModel(id=$id, price=$price, currency=$currency, isFreeTrial=$isFreeTrial)"
    }
}
