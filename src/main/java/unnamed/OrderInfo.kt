/*
 * Holds one purchase's identifiers, token, signature and raw JSON copied from a billing Purchase.
 * Both update methods overwrite every field and return the same instance for chaining, and
 * toString prints all five fields.
 */
package unnamed

import com.android.billingclient.api.Purchase

public class OrderInfo {

    public var orderId: String? = null
    public var goodsId: String? = null
    public var token: String? = null
    public var signature: String? = null
    public var json: String? = null

    public fun updateFromPurchase(purchase: Purchase): OrderInfo {
        this.orderId = purchase.orderId
        // The goods id is the first product id, or null when the list is empty.
        this.goodsId = purchase.products.run {
            if (isNotEmpty()) purchase.products[0] else null
        }
        this.token = purchase.purchaseToken
        this.signature = purchase.signature
        this.json = purchase.originalJson
        return this
    }

    public fun updateFromSkuPurchase(purchase: Purchase): OrderInfo {
        this.orderId = purchase.orderId
        // Same as updateFromPurchase, but the product id comes from the skus list.
        this.goodsId = purchase.skus.run {
            if (isNotEmpty()) purchase.skus[0] else null
        }
        this.token = purchase.purchaseToken
        this.signature = purchase.signature
        this.json = purchase.originalJson
        return this
    }

    override fun toString(): String {
        return "OrderInfo(orderId=$orderId, goodsId=$goodsId, token=$token, signature=$signature, json=$json)"
    }


}
