/*
 * Builds one billing engine on first request, choosing the implementation from BillingController's
 * subscription support; init only connects the controller.
 */
package unnamed

import android.content.Context

object EngineHolder {

    private var engine: SubscribeSku? = null

    fun getEngine(): SubscribeSku = engine ?: run {
        val instance = if (BillingController.isSubscriptionSupported) {
            SubscriptionBillingImpl()
        } else {
            SubscriptionBilling()
        }
        engine = instance
        instance
    }


    fun init(context: Context) {
        BillingController.connect(context)
    }
}
