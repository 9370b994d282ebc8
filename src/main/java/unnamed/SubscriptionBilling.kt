/*
 * Connects the Play Billing subscription flow to a PageListCallback by looking up a subscription's
 * price, starting the purchase screen, acknowledging new purchases and reporting the outcome. The
 * purchase listener is registered in init and reports to the callback stored by the latest
 * successful launchBilling call, so results only reach a caller after that call. Acknowledgment
 * runs in Dispatchers.Default coroutines, while the billing flow itself is launched on the main
 * dispatcher.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

class SubscriptionBilling:SubscribeSku {

    /**
     * Null until launchBilling connects, so any listener events before that are dropped through
     * the safe calls.
     */
    private var callback: PageListCallback? = null

    init {
        // Each response code maps to one callback: OK to onPagesLoaded, USER_CANCELED to onCancel,
        // ITEM_ALREADY_OWNED to onPagesUpdated, and any other code to onError with the number as
        // text.
        BillingController.setOnPurchaseListener(object : PurchaseListener {
            override fun onPurchaseUpdated(result: BillingResult, purchases: List<Purchase>?) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    // Acknowledgment suspends, so the loop runs in its own coroutine. Pending or
                    // already acknowledged purchases are skipped and never reported.
                    CoroutineScope(Dispatchers.Default).launch{
                        val list = ArrayList<OrderInfo>()
                        purchases.forEach { purchase ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                if (purchase.isAcknowledged) {
                                } else {
                                    val handlePurchaseData = handlePurchase(purchase.purchaseToken)
                                    if (handlePurchaseData) {
                                        // Only purchases whose acknowledgment returned OK are
                                        // reported; a failed acknowledgment drops the purchase
                                        // without an error callback.
                                        list.add(OrderInfo().updateFromSkuPurchase(purchase))
                                    }
                                }
                            }
                        }
                        // Nothing is sent when no purchase qualified. When something is sent, the
                        // callback runs on a Default dispatcher thread, not the main thread.
                        if (list.isNotEmpty()) callback?.onPagesLoaded(list)
                    }
                } else if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    callback?.onCancel()
                } else if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // Filters the same way as the OK branch, but purchases may be null here, which
                    // leaves the list empty so no callback fires.
                    CoroutineScope(Dispatchers.Default).launch{
                        val list = ArrayList<OrderInfo>()
                        purchases?.forEach { purchase ->
                            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                if (purchase.isAcknowledged) {
                                } else {
                                    val handlePurchaseData = handlePurchase(purchase.purchaseToken)
                                    if (handlePurchaseData) {
                                        list.add(OrderInfo().updateFromSkuPurchase(purchase))
                                    }
                                }
                            }
                        }
                        if (list.isNotEmpty()) callback?.onPagesUpdated(list)
                    }

                } else {
                    callback?.onError(result.responseCode.toString())
                }
            }
        })
    }

    /**
     * Both array slots, price text and currency code, stay null if the connection fails, the query
     * fails or no SKU matches pProductId.
     */
    override suspend fun getGoodsPrice(context: Context, extra: String, pProductId: String): Array<String?> {
        val array = arrayOfNulls<String>(2)
        val ensureConnected = BillingController.ensureConnected(context)
        if (!ensureConnected) {
            return array
        }

        val getSubsSkuDetails = BillingController.querySkuDetails(pProductId, "subs")
        val queryResult = getSubsSkuDetails?.billingResult
        val skuDetailsList = getSubsSkuDetails?.skuDetailsList

        if (queryResult?.responseCode == 0 && !skuDetailsList.isNullOrEmpty()) {
            skuDetailsList.forEach { skuDetail ->
                if (skuDetail.sku == pProductId) {
                    val format = DecimalFormat("0.00")
                    // Micros are millionths of a unit, so 4990000 / 10000 / 100 gives 4.99.
                    val result = skuDetail.priceAmountMicros.div(10000.0).div(100)
                    val price = format.format(result)
                    val priceCurrency = skuDetail.priceCurrencyCode
                    // Some locales format with a decimal comma.
                    array[0] = if (price.contains(",")) {
                        price.replace(",", ".")
                    } else {
                        price
                    }
                    array[1] = priceCurrency
                    // forEach is inline, so this returns from getGoodsPrice itself and only the
                    // first matching SKU is used.
                    return array
                }
            }
        }

        return array
    }
    /**
     * If the connection fails, only onStart is called and the callback is not stored. When the
     * purchase screen opens, its results arrive later through the listener set up in init.
     */
    override suspend fun launchBilling(
        activity: Activity,
        extra: String,
        pProductId: String,
        callback: PageListCallback
    ) {
        val ensureConnected = BillingController.ensureConnected(activity)
        if (!ensureConnected) {
            callback.onStart()
            return
        }
        this.callback = callback
        val getSubsSkuDetails = BillingController.querySkuDetails(pProductId, "subs")
        val queryResult = getSubsSkuDetails?.billingResult
        val skuDetailsList = getSubsSkuDetails?.skuDetailsList
        // An empty list is accepted here. It simply finds no match, and then no callback is
        // invoked.
        if (queryResult?.responseCode == 0 && skuDetailsList != null) {
            skuDetailsList.forEach { skuDetail ->
                if (skuDetail.sku == pProductId) {
                    val productDetailsParamsList =
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build()
                    withContext(Dispatchers.Main) {
                        val billingResult = BillingController.getBillingClient()?.launchBillingFlow(activity, productDetailsParamsList)
                        // A null client or a non-OK launch result is reported as an error, while
                        // an OK launch waits for the listener.
                        if (billingResult == null || billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            callback.onError("not support")
                        }
                    }
                    return
                }
            }
        }

    }

    override suspend fun querySubscriptions(): List<OrderInfo?> {
        val querySubsPurchase = BillingController.querySkuPurchase("subs")
        return  querySubsPurchase
    }

    /**
     * Always reports no free trial and ignores both arguments.
     */
    override suspend fun isFreeTrialAvailable(id: String, extra: String): Boolean {
        return false
    }

    // Acknowledges the purchase; true only when the billing result is OK.
    suspend fun handlePurchase(purchaseToken:String):Boolean {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        // A null client leaves acknowledgeResult null, so this returns false without attempting
        // acknowledgment.
        val billingClient = BillingController.getBillingClient()
        val acknowledgeResult = billingClient?.acknowledgePurchase(acknowledgePurchaseParams)
        val billingResult =acknowledgeResult

        return billingResult?.responseCode == BillingClient.BillingResponseCode.OK
    }

}
