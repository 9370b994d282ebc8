package unnamed

import android.app.Activity
import android.content.Context

/**
 * One store engine: SubscriptionBillingImpl (product details, base plans of one product) or
 * SubscriptionBilling (older SKU API, one SKU per plan). EngineHolder picks it.
 */
interface SubscribeSku {
    /** [price, currency code]; both null when the store cannot answer. */
    suspend fun getGoodsPrice(context: Context, productId: String, basePlanId: String): Array<String?>

    suspend fun launchBilling(activity: Activity, productId: String, basePlanId: String, pageListener: PageListCallback)

    /** The store's owned subscriptions. */
    suspend fun querySubscriptions(): List<OrderInfo?>

    suspend fun isFreeTrialAvailable(productId: String, basePlanId: String): Boolean
}
