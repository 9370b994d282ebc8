/*
 * A single shared instance whose methods fetch the engine from EngineHolder on every call and pass
 * their arguments through unchanged, so each answer comes from whichever engine is current.
 */
package unnamed

import android.app.Activity
import android.content.Context

/** The purchase calls the pages use, handed to the store engine EngineHolder picked. */
class PurchaseController private constructor() {
    /**
     * Null entries from the engine are dropped, so callers get only real orders.
     */
    suspend fun queryPurchase(): List<OrderInfo> = EngineHolder.getEngine().querySubscriptions().filterNotNull()

    suspend fun getSkuPrice(context: Context, productId: String, basePlanId: String): Array<String?> =
        EngineHolder.getEngine().getGoodsPrice(context, productId, basePlanId)

    suspend fun doLaunchPurchaseFlow(activity: Activity, productId: String, basePlanId: String, callback: PageListCallback) =
        EngineHolder.getEngine().launchBilling(activity, productId, basePlanId, callback)

    suspend fun isProductSubscribe(productId: String, basePlanId: String): Boolean =
        EngineHolder.getEngine().isFreeTrialAvailable(productId, basePlanId)

    companion object {
        private val instance = PurchaseController()

        @JvmStatic
        fun getInstance(): PurchaseController = instance
    }
}
