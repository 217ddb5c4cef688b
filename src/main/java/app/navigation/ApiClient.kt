/*
 * Fetches the product list over HTTP and turns the JSON reply into Product values. fetchProducts
 * sends a GET for /v1/products relative to baseUrl, on a client with 8-second connect and read
 * timeouts, and hands the body to parseProducts. A non-2xx reply gives null. Any thrown error is
 * logged through logger and also gives null. parseProducts sits in the companion, so it can parse
 * raw text without a client.
 */
package app.navigation

import app.account.Product
import app.error.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class ApiClient(
    val baseUrl: String,
    val logger: Logger,
) {
    private val httpClient =
        OkHttpClient.Builder().apply {
            connectTimeout(8, TimeUnit.SECONDS)
            readTimeout(8, TimeUnit.SECONDS)
        }.build()

    /** 读商品表；连不上或答复不对时返回 null。 */
    fun fetchProducts(): List<Product>? = runCatching {
        val request = Request.Builder().url(baseUrl.toHttpUrl().resolve("/v1/products")!!).build()
        // use closes the response on every path. A null body throws into runCatching and is
        // logged.
        httpClient.newCall(request).execute().use { if (it.isSuccessful) parseProducts(it.body!!.string()) else null }
    }.onFailure { logger.warn("ApiClient", "读商品表失败：${it.message}") }.getOrNull()

    companion object {
        /** 解析商品列表 JSON：解析失败或没有 products 数组时返回 null，id 为空的条目跳过。 */
        fun parseProducts(raw: String): List<Product>? {
            val root = runCatching { JSONObject(raw) }.getOrNull()
            val arr = root?.optJSONArray("products") ?: return null
            // The top-level currency is the fallback for items without their own. A blank or
            // missing value means CNY.
            val currency = root.optString("currency").ifBlank { "CNY" }
            return (0 until arr.length()).mapNotNull { i ->
                val js = arr.optJSONObject(i) ?: return@mapNotNull null
                // A missing or blank id drops the item. Otherwise the id is also the fallback
                // title.
                js.optString("id").ifBlank { null }?.let { id ->
                    Product(
                        id = id,
                        title = js.optString("title", id),
                        points = js.optInt("points", 0),
                        amountCents =
                            if (js.has("amountCents")) {
                                js.optInt(
                                    "amountCents",
                                    0,
                                )
                            } else {
                                // This key is read only when amountCents is absent, so
                                // {"amount_cents": 500} gives 500. A present but non-numeric
                                // amountCents gives 0.
                                js.optInt("amount_cents", 0)
                            },
                        currency = js.optString("currency").ifBlank { currency },
                        sellable = js.optBoolean("sellable", false),
                    )
                }
            }
        }
    }
}
