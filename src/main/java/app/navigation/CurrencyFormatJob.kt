/*
 * Sets a loading marker into the title state, then fetches products on the IO dispatcher. It
 * replaces the marker with PlansUnavailable when the fetch returns null, otherwise with
 * PlansLoaded holding one PlanItem per available product. Each PlanItem carries a price formatted
 * as text and a recommended flag.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import app.account.PlanItem
import app.billing.Billing
import app.billing.PlansLoaded
import app.billing.PlansLoading
import app.billing.PlansUnavailable
import app.account.Product
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * 加载可购买的方案列表，把价格格式化为 [PlanItem] 后写入 [title]；
 * 取不到列表时写入 [PlansUnavailable]。
 */
suspend fun currencyFormatJob(owner: Billing, title: MutableState<Any>) {
    title.value = PlansLoading
    val service = owner.accountService
    val products: List<Product>? = withContext(Dispatchers.IO) { service.fetchProducts() }
    val block = if (products == null) {
        PlansUnavailable
    } else {
        // Only available products count, so the recommendation index refers to this filtered list:
        // 4 items give index 2, 2 items give -1 and none is flagged.
        val list = products.filter { product -> product.available }
        // 至少三项时把居中的一项标为推荐
        val recommendedIndex = if (list.size >= 3) list.size / 2 else -1
        PlansLoaded(list.mapIndexed { i, product ->
            val currency = product.currency
            val cents = product.priceCents
            val major = cents / 100
            val minor = cents % 100
            // 1999 cents gives "19.99", 1905 pads the minor part to "19.05", and 2000 drops the
            // fraction to "20".
            val amount = if (minor == 0) {
                major.toString()
            } else {
                "$major." + minor.toString().padStart(2, '0')
            }
            // CNY in any case gets a yen-sign prefix; other codes are appended upper-cased, e.g.
            // "19.99 USD".
            val formattedPrice = if (currency.equals("CNY", ignoreCase = true)) {
                "¥$amount"
            } else {
                amount + " " + currency.uppercase(Locale.ROOT)
            }
            PlanItem(
                product.order,
                product.productId,
                product.billingPeriod,
                formattedPrice,
                i == recommendedIndex,
            )
        })
    }
    title.value = block
}
