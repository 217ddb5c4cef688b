/*
 * Models shop products, the display rows built from them, and the catalog's loading, error and
 * loaded states. Product's extra getters expose its fields under the names the price formatting
 * reads.
 */
package app.account

/** 商城的一件商品（服务端商品表的一行）。 */
data class Product(
    val id: String,
    val title: String,
    val points: Int,
    val amountCents: Int,
    val currency: String,
    val sellable: Boolean,
) {
    // The names the shop's price formatting reads.
    val productId: String get() = id
    val priceCents: Int get() = amountCents
    val available: Boolean get() = sellable
    /**
     * order reads the title, not a sort key.
     */
    val order: String get() = title
    /**
     * Points are rendered with the 点 suffix, so points 500 gives "500 点".
     */
    val billingPeriod: String get() = "$points 点"
}

/** 商城展示的一个档位：名称、商品号、点数说明、格式化后的价格、是否推荐。 */
data class PlanItem(
    val name: String,
    val productId: String,
    val period: String,
    val price: String,
    val highlighted: Boolean,
) {
    val isCurrent: Boolean get() = highlighted
}

sealed interface CatalogState {
    companion object {
        /**
         * Loading always yields the CatalogLoading singleton.
         */
        val Loading: CatalogState get() = CatalogLoading
    }
}

object CatalogLoading : CatalogState

object CatalogError : CatalogState

data class CatalogLoaded(val plans: List<PlanItem>) : CatalogState

typealias ShopUiState = CatalogState
