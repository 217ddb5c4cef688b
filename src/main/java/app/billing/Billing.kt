/*
 * Loads the plan catalogue and runs purchases against a payment address given on each call. A
 * purchase runs in the supplied scope: checkout posts the product id, the outcome is published on
 * the purchase flow, and the session is refreshed only when payment is confirmed for that same
 * product.
 */
package app.billing

import androidx.compose.runtime.mutableStateOf
import app.account.CatalogError
import app.account.CatalogLoaded
import app.account.CatalogLoading
import app.account.CatalogState
import app.account.PlanItem
import app.auth2.SessionManager
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.feedback2.AuthApi
import app.feedback2.JsonHelper
import app.navigation.ApiClient
import app.navigation.currencyFormatJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

typealias PlansLoading = CatalogLoading

typealias PlansLoaded = CatalogLoaded

typealias PlansUnavailable = CatalogError

/**
 * 商城：档位来自服务端商品表；下单交给支付方（购买入口地址），
 * 只有支付方确认这件商品已付款才算买到，然后重读账号额度。
 */
class Billing(
    val accountService: ApiClient,
    private val api: AuthApi,
    private val session: SessionManager,
    private val scope: CoroutineScope,
) {
    /** 最近一次下单的结果：Ok(true) 已付款，Ok(false) 未付款。 */
    val purchase = MutableStateFlow<Result<Boolean>?>(null)

    suspend fun load(): CatalogState {
        // Starts as CatalogLoading and returns whatever currencyFormatJob leaves in the state,
        // cast to CatalogState.
        val state = mutableStateOf<Any>(CatalogLoading)
        currencyFormatJob(this, state)
        return state.value as CatalogState
    }

    fun purchase(plan: PlanItem, purchaseUrl: String?): Job = scope.launch {
        val result = checkout(plan, purchaseUrl)
        purchase.value = result
        // Only a confirmed payment refreshes the session. Errors and unpaid results are only
        // published on purchase.
        if (result.value == true) session.refreshSession()
    }

    private suspend fun checkout(plan: PlanItem, purchaseUrl: String?): Result<Boolean> {
        // A missing or blank address fails here without sending a request.
        if (purchaseUrl.isNullOrBlank()) return Err(AppError("PAY_PROVIDER_NOT_CONFIGURED", "还没拿到购买入口地址"))
        val body = AuthApi.form(arrayOf("productId" to plan.productId))
        return api.post(purchaseUrl, body, "下单", bearer = true).flatMap { reply ->
            if (reply.status !in 200..299) return@flatMap Err(AuthApi.errorOf(reply, "下单"))
            val root = JsonHelper.parseObject(reply.body)
            val paid = (root?.get("paid") as? JsonPrimitive)?.booleanOrNull == true
            // Counts as paid only when paid is the JSON boolean true and the reply repeats this
            // plan's productId. For example, paid true for another product gives Ok(false).
            Ok(paid && JsonHelper.findString("productId", root) == plan.productId)
        }
    }
}
