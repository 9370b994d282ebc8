/*
 * Sells subscriptions for the "subs" product type through the BillingController object and the
 * Play Billing library: it reads prices, starts purchase flows, lists subscriptions and checks for
 * offers on a base plan. Purchase results do not come back from launchBilling but through the
 * listener registered at construction, which forwards them to the callback saved by the latest
 * launchBilling call. Purchased, unacknowledged items are acknowledged on a background coroutine,
 * and only the ones acknowledged with code 0 are reported.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionBillingImpl : SubscribeSku {
    /**
     * Assigned by launchBilling; until then, purchase callbacks reach nobody, though
     * acknowledgment still runs.
     */
    private var listener: PageListCallback? = null

    init {
        BillingController.setOnPurchaseListener(object : PurchaseListener {
            override fun onPurchaseUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
                // Anything not matched below goes to onError as the decimal code; code 0 with a
                // null list also lands there, giving "0".
                when {
                    billingResult.responseCode == 0 && purchases != null -> {
                        // Acknowledging suspends, so it runs on the Default dispatcher, and the
                        // callback is invoked from that background thread.
                        CoroutineScope(Dispatchers.Default).launch {
                            val purchaseInfos = mutableListOf<OrderInfo>()
                            purchases.forEach { purchase ->
                                if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                                    // A failed acknowledgment drops the purchase from the report
                                    // without any error callback.
                                    if (handlePurchase(purchase.purchaseToken)) {
                                        purchaseInfos.add(OrderInfo().updateFromPurchase(purchase))
                                    }
                                }
                            }
                            // When nothing was acknowledged, no callback fires at all.
                            if (purchaseInfos.isNotEmpty()) {
                                listener?.onPagesLoaded(purchaseInfos)
                            }
                        }
                    }
                    billingResult.responseCode == 1 -> listener?.onCancel()

                    // Handled like success but reported through onPagesUpdated; a null purchase
                    // list yields no callback.
                    billingResult.responseCode == 7 -> {
                        CoroutineScope(Dispatchers.Default).launch {
                            val purchaseInfos = mutableListOf<OrderInfo>()
                            purchases?.forEach { purchase ->
                                if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                                    if (handlePurchase(purchase.purchaseToken)) {
                                        purchaseInfos.add(OrderInfo().updateFromPurchase(purchase))
                                    }
                                }
                            }
                            if (purchaseInfos.isNotEmpty()) {
                                listener?.onPagesUpdated(purchaseInfos)
                            }
                        }
                    }
                    else -> listener?.onError(billingResult.responseCode.toString())
                }
            }
        })
    }

    override suspend fun getGoodsPrice(context: Context, productId: String, basePlanId: String): Array<String?> {
        val controller = BillingController
        // Both slots stay null when there is no connection or no product details.
        if (!controller.ensureConnected(context)) return arrayOfNulls(2)

        val productDetails = controller.queryProductDetails(productId, "subs") ?: return arrayOfNulls(2)
        val priceSpecial = controller.getFormattedPrice(productDetails, basePlanId)
        val priceCurrencyCode = controller.getPriceCurrencyCode(productDetails, basePlanId)
        
        // Returns [price, currency code], with commas turned into dots, so "4,99 €" becomes "4.99
        // €".
        return arrayOf(
            if (priceSpecial.contains(",")) priceSpecial.replace(",", ".") else priceSpecial,
            priceCurrencyCode
        )
    }

    override suspend fun launchBilling(activity: Activity, productId: String, basePlanId: String, pageListener: PageListCallback) {
        // Saved before any early return, so later listener events reach this callback even if this
        // launch fails.
        listener = pageListener

        val controller = BillingController
        // A failed connection is reported through onStart rather than onError.
        if (!controller.ensureConnected(activity)) {
            listener?.onStart()
            return
        }

        // Missing product details end the launch with no callback.
        val productDetails = controller.queryProductDetails(productId, "subs") ?: return
        
        val offerToken = controller.getOfferToken(productDetails, basePlanId)
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // launchBillingFlow is called on the main thread; only the launch result is checked here,
        // and the outcome arrives later through the purchase listener.
        withContext(Dispatchers.Main) {
            // A missing billing client is reported as "code null"
            val responseCode = BillingController.getBillingClient()?.launchBillingFlow(activity, billingFlowParams)?.responseCode
            if (responseCode != 0) {
                listener?.onError("code $responseCode")
            }
        }
    }

    override suspend fun querySubscriptions(): List<OrderInfo?> {
        return BillingController.queryPurchase("subs")
    }

    override suspend fun isFreeTrialAvailable(productId: String, basePlanId: String): Boolean {
        // Unlike the price and launch paths, this does not ensure a connection first.
        val productDetails = BillingController.queryProductDetails(productId, "subs") ?: return false

        // True when any offer on the base plan has a non-empty offerId; the base plan's own entry
        // has none, so it never counts.
        return productDetails.subscriptionOfferDetails?.any { it.basePlanId == basePlanId && !it.offerId.isNullOrEmpty() } ?: false
    }

    /**
     * Returns false both when the acknowledge call returns a non-zero code and when there is no
     * billing client, since a null code is not 0.
     */
    suspend fun handlePurchase(purchaseToken: String): Boolean {
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        val billingResult = BillingController.getBillingClient()?.acknowledgePurchase(acknowledgeParams)
        return billingResult?.responseCode == 0
    }
}
