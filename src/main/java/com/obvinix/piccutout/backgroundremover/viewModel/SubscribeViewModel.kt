/*
 * Loads the prices of three subscription products, starts the store purchase flow and checks with
 * the backend whether the device's existing purchases make it a VIP. `querySub` fetches the three
 * products in parallel through `query`, which posts each one to its own LiveData. It then posts
 * all three together on `subsLiveData`, or null on failure or timeout. `launchSub` turns
 * purchase-flow callbacks into `PurchaseState` values on `payState` and sends completed orders to
 * the backend through `report`. `doCheckIsVip` writes its verdict into the shared
 * `SubscriptionStore`.
 */
package com.obvinix.piccutout.backgroundremover.viewModel

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.obvinix.piccutout.backgroundremover.bean.SubModel
import com.obvinix.piccutout.backgroundremover.bean.VipStateBean
import com.dalnonia.gpay.model.Receipt
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiClient
import unnamed.DeviceIdHelper
import unnamed.HeaderHolder
import unnamed.OrderInfo
import unnamed.PageListCallback
import unnamed.PurchaseController
import unnamed.ApiConfig
import unnamed.SubscriptionStore
import unnamed.SessionStore

/**
 * Holds no purchase state of its own beyond the LiveData fields; order and time data live in
 * `SubscriptionStore` and `SessionStore`.
 */
class SubscribeViewModel : ViewModel() {
    //每周基本产品Id、每月基本产品Id、每年基本产品ID
    private val weekProductId = "102630"
    private val monthProductId = "102631"
    /**
     * Every `PurchaseController` call joins the three ids with underscores as the group string and
     * passes one of them as the product.
     */
    private val yearProductId = "102632"

    //实时通知结构
    val weekSub = MutableLiveData<SubModel>()
    val monthSub = MutableLiveData<SubModel>()
    val yearSub = MutableLiveData<SubModel>()

    //整合所有产品的状态
    val subsLiveData = MutableLiveData<Map<String, SubModel>>()

    //购买状态
    val payState = MutableLiveData<SubPayStateData>(SubPayStateData(PurchaseState.Default))

    //用于查询超时的计时
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The check runs on `Dispatchers.Default`, then `callback` runs back on the main dispatcher of
     * `viewModelScope`; if the check throws or the ViewModel is cleared first, the callback is not
     * called.
     */
    fun authenticationVip(callback: () -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.Default) { doCheckIsVip() }
            callback()
        }
    }

    /**
     * Unlike `authenticationVip`, this uses `GlobalScope`, so the check keeps running after the
     * ViewModel is cleared and nobody is told when it ends.
     */
    fun backgroundAuthenticationVip() {
        GlobalScope.launch(Dispatchers.Default) {
            doCheckIsVip()
        }
    }

    /**
     * Queries local purchases, stores them, then asks the backend about each order that has a
     * token; any order the backend confirms becomes the single stored order and sets the
     * subscription times.
     */
    private suspend fun doCheckIsVip() {
        val queryPurchase: List<OrderInfo> = PurchaseController.getInstance().queryPurchase()
        StringBuilder().append("queryPurchase: ").append(queryPurchase)
        StringBuilder().append("authenticationVip: 有效订单数量").append(queryPurchase.size)
        LogUtils.d("authenticationVip: EffectiveOrderQuantity${queryPurchase.size}")
        var isSubscribed = false //true为已订阅
        if (queryPurchase.isEmpty()) {
            // No local purchase means the stored order list is reset and no backend request is
            // made.
            SubscriptionStore.orders = emptyList()//表示没有订阅
        } else {
            // 存储所有有效订单
            SubscriptionStore.orders = queryPurchase
            // Orders whose `token` is null are skipped by the `let`, so they never reach the
            // backend.
            queryPurchase.forEach { order ->
                order.token?.let { receipt ->
                    StringBuilder().append("doCheckIsVip: ").append(order)
                    //向后端检查是否存在当前购买票据 (`api/v2/app-matting/precheck`)。
                    var isVip = false
                    val headerBuilder =
                        HeaderHolder
                    // The header holder is shared, so it is cleared and rebuilt for every order;
                    // otherwise headers from an earlier request would be sent again.
                    headerBuilder.getInstance().clear()
                    headerBuilder.getInstance()
                        .put("Content-Type", "application/json")
                    val authValue: String? = SessionStore.authorization
                    if (authValue != null) {
                        headerBuilder.getInstance()
                            .put("Authorization", authValue)
                    }
                    ApiClient.getInstance().configure(ApiConfig.ApiEndpoints.baseUrl, false)
                    // A null `goodsId` is sent as an empty `product_id`.
                    val data =
                        ApiClient.getInstance()
                            .post(
                                "/api/v2/app-matting/precheck",
                                mapOf(
                                    "product_id" to (order.goodsId ?: ""),
                                    "from_site" to "android",
                                    "receipt" to receipt
                                ), VipStateBean::class.java
                            )
                    // Only a response with code 200 and `is_vip == true` counts; a null response
                    // or any other code leaves the order non-VIP.
                    if (data != null && data.code == 200) {
                        val obj: VipStateBean? = data.obj
                        if (obj?.is_vip == true) {
                            isVip = true
                            StringBuilder().append("backgroundAuthenticationVip: order <后端为会员状态> ").append(receipt)
                            //当前一个订阅有效，修改时间
                            SubscriptionStore.saveTimes(
                                startTime = obj.purchase_time,
                                endTime = obj.expired
                            )
                            // Each confirmed order replaces the list, so if several are confirmed,
                            // the last one stays stored along with its times.
                            SubscriptionStore.orders = listOf(order)
                        }
                    }
                    if (!isVip) {
                        StringBuilder().append("backgroundAuthenticationVip: order <后端查询为非会员状态>").append(receipt).append(" ")
                    }
                    // `return@forEach` only ends this element's lambda, so the loop goes on and
                    // `isSubscribed` ends up holding the result for the last order that had a
                    // token.
                    isSubscribed = isVip
                    return@forEach
                }
            }
        }
        // `isSubscribed` is only used in this log line.
        LogUtils.d("TheClientDetermines${queryPurchase.size},TheBackEndJudgmentIs${isSubscribed}")
    }

    /**
     * Rejects a product whose price or currency is missing or is the "-" placeholder that `query`
     * writes for null store entries, e.g. price "-" with currency "USD" gives false.
     */
    private fun isValidSub(subModel: SubModel?): Boolean {
        return when {
            subModel == null -> {
                false
            }

            subModel.id == null -> {
                false
            }

            subModel.price == null || subModel.price == "-" -> {
                false
            }

            subModel.currency == null || subModel.currency == "-" -> {
                false
            }

            else -> {
                true
            }
        }
    }

    /**
     * Runs off the main thread and reports the outcome only through `payState`.
     */
    fun launchSub(activity: Activity, subModel: SubModel?) {
        viewModelScope.launch(Dispatchers.Default) {
            // A null `subModel` or id becomes the string "null" here, since `toString()` on a null
            // receiver returns that text.
            val productId = subModel?.id.toString()
            val price = subModel?.price ?: ""
            val currency = subModel?.currency ?: ""
            val queryPurchase: List<OrderInfo> = PurchaseController.getInstance().queryPurchase()
            // If any purchase already exists, the flow is not started and `OnOwned` is posted with
            // those orders.
            if (queryPurchase.isNotEmpty()) {
                payState.postValue(SubPayStateData(PurchaseState.OnOwned, queryPurchase))
                return@launch
            }
            PurchaseController.getInstance().doLaunchPurchaseFlow(
                activity,
                "${weekProductId}_${monthProductId}_$yearProductId",
                productId,
                object : PageListCallback {
                    // Both owned and newly bought orders are reported to the backend before the
                    // state is posted.
                    override fun onPagesUpdated(list: List<OrderInfo>) {
                        report(activity, list, productId, price, currency)
                        StringBuilder().append("onOwned: ").append(list)
                        payState.postValue(SubPayStateData(PurchaseState.OnOwned, list))
                    }

                    override fun onPagesLoaded(list: List<OrderInfo>) {
                        report(activity, list, productId, price, currency)
                        StringBuilder().append("onSuccess: ").append(list)
                        payState.postValue(SubPayStateData(PurchaseState.OnSuccess, list))
                    }

                    override fun onStart() {
                        // Starting the flow is signalled as `OnDisconnect`.
                        payState.postValue(SubPayStateData(PurchaseState.OnDisconnect))
                    }

                    override fun onError(msg: String) {
                        LogUtils.e("InAppPurchaseError->$msg")
                        payState.postValue(SubPayStateData(PurchaseState.OnFailed, msg))
                        StringBuilder().append("onFailed: ").append(msg).append(" ")
                    }

                    override fun onCancel() {
                        payState.postValue(SubPayStateData(PurchaseState.OnCancel))
                    }
                })
        }
    }

    /**
     * The store is expected to return a two-element list of price then currency; any other size
     * leaves both null, and `isValidSub` then rejects the model.
     */
    private suspend fun query(context: Context, productId: String): SubModel {
        val price = PurchaseController.getInstance()
            .getSkuPrice(context, "${weekProductId}_${monthProductId}_$yearProductId", productId)
        val sub = PurchaseController.getInstance().isProductSubscribe(
            "${weekProductId}_${monthProductId}_$yearProductId", productId
        )
        val subModel = SubModel()
        subModel.id = productId
        //加上免费试用状态
        subModel.isFreeTrial = sub
        if (price.size == 2) {
            subModel.price = price[0] ?: "-"
            subModel.currency = price[1] ?: "-"
        }
        StringBuilder().append("query sub: ").append(subModel)
        LogUtils.d("query sub: $subModel")
        // `postValue` is used because this runs on a background dispatcher; an id outside the
        // three known ones is returned but not posted.
        when (productId) {
            weekProductId -> {
                weekSub.postValue(subModel)
            }
            monthProductId -> {
                monthSub.postValue(subModel)
            }
            yearProductId -> {
                yearSub.postValue(subModel)
            }
        }
        return subModel
    }

    /**
     * Posts the combined map only when all three products are valid; otherwise, or after the
     * 8-second limit, it posts null.
     */
    fun querySub(context: Context) {
        var job: Job? = null
        // `job` is declared before assignment so the timeout lambda can cancel the coroutine that
        // schedules it.
        job = viewModelScope.launch(Dispatchers.Default) {
            val deferredWeekSub = async {
                query(context, weekProductId)
            }
            val deferredMonthSub = async {
                query(context, monthProductId)
            }
            val deferredYearSub = async {
                query(context, yearProductId)
            }
            // Makes the combined result take at least one second, even if all three queries return
            // sooner.
            val deferred = async {
                delay(1000L)
            }
            var authenticationVip = false
            //超过8秒为超时
            handler.postDelayed({
                if (!authenticationVip) {
                    job?.cancel()
                    subsLiveData.postValue(null)
                }
            }, 8000)
            deferred.await()
            val weekSub = deferredWeekSub.await()
            val monthSub = deferredMonthSub.await()
            val yearSub = deferredYearSub.await()
            StringBuilder().append("querySub: ").append(weekSub)
            StringBuilder().append("querySub: ").append(monthSub)
            StringBuilder().append("querySub: ").append(yearSub)
            if (isValidSub(weekSub) && isValidSub(monthSub) && isValidSub(yearSub)) {
                val subMap = mapOf(
                    PLAN_WEEK to weekSub,
                    PLAN_MONTH to monthSub,
                    PLAN_YEAR to yearSub
                )
                // Set before posting so that a later timeout callback does nothing.
                authenticationVip = true
                subsLiveData.postValue(subMap)
            } else subsLiveData.postValue(null)
        }
    }

    /**
     * Sends one `/app/report-order` request per order, on `GlobalScope`, so reporting continues
     * after the ViewModel is cleared.
     */
    private fun report(
        context: Context,
        orders: List<OrderInfo>,
        productId: String,
        subPrice: String,
        subCurrency: String
    ) {
        GlobalScope.launch(Dispatchers.Default) {
            orders.forEach { order ->
                ApiClient.getInstance().configure(ApiConfig.ApiEndpoints.baseUrl, false)
                val gson = GsonBuilder().disableHtmlEscaping().create()
                val params = LinkedHashMap<String, String>()
                params["platform_oid"] = order.orderId ?: ""
                params["order_token"] = order.token ?: ""
                params["goods_id"] = productId
                params["pid"] = "6318"
                val skuPrice = PurchaseController.getInstance().getSkuPrice(
                    context,
                    "${weekProductId}_${monthProductId}_$yearProductId",
                    productId
                )
                // The store's current price and currency are preferred; the values captured when
                // the purchase was launched are the fallback when the store returns null or a list
                // of another size.
                params["goods_price"] =
                    if (skuPrice.size == 2 && skuPrice[0] != null) skuPrice[0]!! else subPrice
                params["currency"] =
                    if (skuPrice.size == 2 && skuPrice[1] != null) skuPrice[1]!! else subCurrency
                params["uuid"] = DeviceIdHelper.getInstance().getUuid(context)
                // Gson writes the order JSON as a quoted string under `receipt`; removing
                // backslashes and the quotes around that string turns
                // `{"receipt":"{…}","signature":…}` into `{"receipt":{…},"signature":…}` before
                // encoding.
                params["receipt"] = gson.toJson(
                    Receipt(
                        order.json?.replace("\\", ""), order.signature
                    )
                )
                    .replace("\\", "")
                    .replace("{\"receipt\":\"{", "{\"receipt\":{")
                    .replace("}\",\"signature", "},\"signature")
                    .replace("\\", "").toByteArray()
                    .let {
                        // `Base64.DEFAULT` wraps its output with line breaks, so the newlines are
                        // removed right after encoding.
                        Base64.encodeToString(it, Base64.DEFAULT)
                    }.replace("\n", "")
                // The response is only logged; a failed report is not retried.
                val resultData = ApiClient.getInstance().post(
                    "/app/report-order", params, String::class.java
                )
                LogUtils.d("OrderReportResults $resultData")
            }
        }
    }

    /**
     * Keys of the map posted on `subsLiveData`.
     */
    companion object {
        const val PLAN_WEEK = "WEEK"
        const val PLAN_MONTH = "MONTH"
        const val PLAN_YEAR = "YEAR"
    }

    /**
     * `OnOwned` is posted both for purchases that already exist and for the flow's
     * `onPagesUpdated` callback.
     */
    enum class PurchaseState {
        Default, OnSuccess, OnOwned, OnFailed, OnDisconnect, OnCancel
    }

    /**
     * `any` holds the list of `OrderInfo` for `OnOwned` and `OnSuccess`, the error text for
     * `OnFailed`, and null otherwise.
     */
    data class SubPayStateData(
        val state: PurchaseState,
        val any: Any? = null
    )
}
