/*
 * Wraps a single Play Billing client in a process-wide singleton, which is created and connected
 * through connect or ensureConnected before any query can return data. Purchase updates reported
 * by the client are passed to whichever listener was set last. The suspend query methods fetch
 * product details or owned purchases and turn purchases in state 1 into OrderInfo lists; they
 * return null or an empty list while no client exists. The other helpers pick a subscription offer
 * from ProductDetails by base plan ID and read its currency, offer token or price.
 */
package unnamed

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.DecimalFormat

object BillingController {
    /**
     * Only one listener is kept, and updates that arrive before it is set are dropped by the safe
     * call in connect.
     */
    private var purchaseListener: PurchaseListener? = null
    private var billingClient: BillingClient? = null
    fun getBillingClient(): BillingClient? = billingClient

    /**
     * Builds the client only on the first call but starts a connection on every call. The setup
     * listener does nothing with the result, so readiness has to be checked later through isReady.
     */
    fun connect(context: Context) {
        if (billingClient == null) billingClient =
            BillingClient.newBuilder(context)
                .setListener() { result: BillingResult, list: MutableList<Purchase>? ->
                    purchaseListener?.onPurchaseUpdated(result, list)
                }
                .enablePendingPurchases()
                .build()
        billingClient?.startConnection(BillingSetupListener())
    }

    /**
     * Returns true only if a client exists and reports ready. Otherwise it starts a connection and
     * returns false at once, so callers must try again after setup completes.
     */
    fun ensureConnected(context: Context): Boolean {
        if (billingClient == null || billingClient?.isReady == false) {
            connect(context)
            return false
        }
        return true
    }

    val isSubscriptionSupported: Boolean
        get() {
            // Checks the PRODUCT_DETAILS feature. With no client the result is null and the getter
            // yields false.
            val billingResult = billingClient?.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
            return billingResult?.responseCode == BillingClient.BillingResponseCode.OK
        }

    /**
     * Runs the query on Dispatchers.IO and returns the first entry whose productId equals
     * productID. It returns null when there is no client, no list or no match.
     */
    suspend fun queryProductDetails(productID: String?, productType: String?): ProductDetails? {
        val product =
            arrayListOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productID)
                    .setProductType(productType)
                    .build()
            )

        // Build the parameters needed for the product query
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(product)

        // Process and structure the product data
        val productDetailsResult =
            withContext(Dispatchers.IO) {
                billingClient?.let { it.queryProductDetails(params.build()) }
            }

        var productDetails: ProductDetails? = null

        val productResults = productDetailsResult?.productDetailsList

        // Look through the list of product details to find the product
        // with the matching product ID
        if (productResults != null) {
            for (details in productResults) {
                if (details.productId == productID) {
                    // Product found, assign it to productDetails
                    productDetails = details
                    break // Exit the for loop once product is found
                }
            }
        }

        return productDetails
    }

    /**
     * Unlike querySkuPurchase, this does not check the response code. Any purchases in the list
     * with state 1 become OrderInfo entries, and a missing client yields an empty list.
     */
    suspend fun queryPurchase(productType: String?): MutableList<OrderInfo?> {
        // Build the parameters needed for the purchase query
        val params = QueryPurchasesParams.newBuilder().setProductType(productType)
        // Process and structure the purchase data

        val orderInfoList = mutableListOf<OrderInfo?>()

        billingClient?.let {
            it.queryPurchasesAsync(
                params.build()
            )?.let { result ->
                result.purchasesList?.forEach { purchase: Purchase ->
                    if (purchase.purchaseState == 1) {
                        val orderInfo = OrderInfo().updateFromPurchase(purchase)
                        orderInfoList.add(orderInfo)
                    }
                }
            }
        }

        return orderInfoList
    }

    /**
     * Requests details for a single SKU of the given type and returns null when no client exists.
     */
    suspend fun querySkuDetails(productID: String?, productType: String?): SkuDetailsResult? {
        val skuList: MutableList<String?> = ArrayList<String?>()
        skuList.add(productID)

        val params = SkuDetailsParams.newBuilder()

        params.setSkusList(skuList).setType(productType)

        return billingClient?.let { it.querySkuDetails(params.build()) }
    }

    suspend fun querySkuPurchase(productType: String?): MutableList<OrderInfo?> {
        // Process and structure the purchase data
        val result: PurchasesResult? =
            billingClient?.let {
                // productType must be non-null, because !! throws before the query runs.
                it.queryPurchasesAsync(
                    productType!!
                )
            }

        val responseCode = result?.billingResult
        val purchases = result?.purchasesList


        val orderInfoList = mutableListOf<OrderInfo?>()

        // Keep only purchased items, and only when the query succeeded
        if (responseCode?.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == 1) {
                    val orderInfo = OrderInfo().updateFromSkuPurchase(purchase)
                    orderInfoList.add(orderInfo)
                }
            }
        }

        return orderInfoList
    }


    private class BillingSetupListener : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {
        }

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            StringBuilder().append("onBillingSetupFinished: ").append(billingResult.debugMessage)
        }
    }

    /**
     * Returns the currency code of the first pricing phase of the first offer whose basePlanId
     * equals planId, or an empty string when no offer matches.
     */
    fun getPriceCurrencyCode(details: ProductDetails, planId: String): String {
        val subscriptionOfferDetailsList = details.subscriptionOfferDetails
        if (subscriptionOfferDetailsList != null && !subscriptionOfferDetailsList.isEmpty()) {
            for (offer in subscriptionOfferDetailsList) {
                val offerId = offer.basePlanId
                if (offerId == planId) {
                    return offer.pricingPhases.pricingPhaseList.get(0).priceCurrencyCode
                }
            }
        }

        return ""
    }

    /**
     * Among offers on planId, the first one with a non-empty offerId wins. Otherwise the token of
     * the last matching offer is returned, or an empty string if none match.
     */
    fun getOfferToken(details: ProductDetails, planId: String): String {
        val subscriptionOfferDetailsList = details.subscriptionOfferDetails

        var Token = ""
        if (subscriptionOfferDetailsList != null && !subscriptionOfferDetailsList.isEmpty()) {
            for (offer in subscriptionOfferDetailsList) {
                val offerId = offer.basePlanId
                if (offerId == planId) {
                    Token = offer.offerToken
                    // An entry with an offer id wins over the plain base plan
                    if (offer.offerId?.isNotEmpty() == true) {
                        return Token
                    }
                }
            }
        }

        return Token
    }

    /**
     * Converts micros to currency units by dividing by 1,000,000 in two steps, so 4990000 micros
     * formats as 4.99. Returns 0.00 when no offer matches planId.
     */
    fun getFormattedPrice(details: ProductDetails, planId: String): String {
        var productPrice: Long = 0

        val subscriptionOfferDetailsList = details.subscriptionOfferDetails

        if (subscriptionOfferDetailsList != null && !subscriptionOfferDetailsList.isEmpty()) {
            for (offer in subscriptionOfferDetailsList) {
                val offerId = offer.basePlanId
                if (offerId == planId) {
                    val phList = offer.pricingPhases.pricingPhaseList

                    // For an offer with an offerId the loop keeps overwriting productPrice, so
                    // that offer's last phase is the result unless a later matching offer without
                    // an offerId returns first.
                    for (ph in phList) {
                        productPrice = ph.priceAmountMicros
                        // Without an offer id the first pricing phase is the price
                        if (offer.offerId.isNullOrEmpty()) {
                            return DecimalFormat("0.00").format((productPrice / 10000.0) / 100)
                        }
                    }


                }
            }
        }

        return DecimalFormat("0.00").format((productPrice / 10000.0) / 100)
    }

    /**
     * Replaces any listener set before.
     */
    fun setOnPurchaseListener(listener: PurchaseListener) {
        purchaseListener = listener
    }
}
