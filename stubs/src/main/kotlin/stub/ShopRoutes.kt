// Shop stand-in: the product table (GET /v1/products) and, standing for the outside payment
// store, a checkout that never takes money: every order it opens answers unpaid.
package stub

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

object ShopRoutes : Route {
    /** Point packs on sale; a pack costs 10 fen a point, less 10% for each larger pack. */
    val packs = listOf(60, 300, 1200)

    fun priceCents(points: Int): Int = points * 10 * (10 - packs.indexOf(points)) / 10

    override fun answer(request: RecordedRequest, server: StandInServer): MockResponse? = when (request.path) {
        "/v1/products" -> json(200, buildJsonObject {
            put("currency", "CNY")
            putJsonArray("products") {
                packs.forEach { points ->
                    addJsonObject {
                        put("id", "points_$points")
                        put("title", "$points 点")
                        put("points", points)
                        put("amountCents", priceCents(points))
                        put("sellable", true)
                    }
                }
            }
        })
        "/v1/billing/checkout" -> AuthRoutes.caller(request, server).fold(
            onFailure = { AuthRoutes.error(401, (it as AuthRoutes.Rejected).code, "not signed in") },
            onSuccess = { email ->
                val body = Json.parseToJsonElement(request.body.readUtf8()) as JsonObject
                val productId = (body["productId"] as? JsonPrimitive)?.contentOrNull.orEmpty()
                val order = UUID.randomUUID().toString()
                server.console("order $order for $email: $productId, not paid (stand-in store)")
                json(200, buildJsonObject {
                    put("orderId", order)
                    put("productId", productId)
                    put("paid", false)
                })
            },
        )
        else -> null
    }
}
