package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/** Receives the store's purchase results (BillingController.setOnPurchaseListener). */
interface PurchaseListener {
    fun onPurchaseUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}
