/* Stand-in for Google Play Billing's Kotlin extensions (billing-ktx, not served): the suspend queries and their result classes. */
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(state(), if (isReady) productDetails(params) else null)

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult =
    PurchasesResult(state(), if (isReady) purchases(params.productType) else emptyList())

@Deprecated("Use queryPurchasesAsync(QueryPurchasesParams)")
suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    PurchasesResult(state(), if (isReady) purchases(skuType) else emptyList())

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    SkuDetailsResult(state(), if (isReady) skuDetails(params) else null)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    if (isReady) acknowledge(params) else state()
