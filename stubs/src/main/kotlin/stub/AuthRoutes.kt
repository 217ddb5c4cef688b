// Sign-in stand-in: accounts, emailed codes and tokens live in memory. A sent code is printed on
// the stand-in's console instead of being mailed. Access tokens are checked on authorised calls.
package stub

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.security.SecureRandom
import java.util.UUID

object AuthRoutes : Route {
    const val ACCESS_TTL_MS = 15 * 60_000L
    /** Quota a new account starts with: 30 minutes. */
    const val START_QUOTA_MS = 30 * 60_000L

    class Account(var password: String, val userId: String) {
        var remainingMs = START_QUOTA_MS
        var defaultContext: String? = null
    }

    class Store {
        val accounts = HashMap<String, Account>()
        /** (email, purpose) -> code */
        val codes = HashMap<Pair<String, String>, String>()
        /** access token -> (email, expires at) */
        val access = HashMap<String, Pair<String, Long>>()
        /** refresh token -> email */
        val refresh = HashMap<String, String>()
    }

    private val random = SecureRandom()

    fun store(server: StandInServer): Store = server.state.getOrPut("auth") { Store() } as Store

    /** The email a request's bearer token belongs to, or the error code that rejects it. */
    fun caller(request: RecordedRequest, server: StandInServer): Result<String> {
        val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
            ?: return Result.failure(Rejected("AUTH_REQUIRED"))
        val (email, expiresAt) = synchronized(store(server)) { store(server).access[token] }
            ?: return Result.failure(Rejected("AUTH_INVALID"))
        return if (System.currentTimeMillis() >= expiresAt) Result.failure(Rejected("AUTH_EXPIRED")) else Result.success(email)
    }

    class Rejected(val code: String) : Exception(code)

    /** Ends every access token issued so far (a test's way to let time pass). */
    fun expireAccessTokens(server: StandInServer) = synchronized(store(server)) {
        store(server).access.replaceAll { _, (email, _) -> email to 0L }
    }

    fun error(status: Int, code: String, message: String) =
        json(status, buildJsonObject { put("code", code); put("message", message); put("retryable", status >= 500) })

    override fun answer(request: RecordedRequest, server: StandInServer): MockResponse? {
        val path = request.path ?: return null
        if (!path.startsWith("/v1/auth/") && path != "/v1/account" && path != "/v1/account/context") return null
        val body = request.body.readUtf8().takeIf { it.isNotBlank() }?.let { Json.parseToJsonElement(it) as? JsonObject }
        fun field(name: String) = (body?.get(name) as? JsonPrimitive)?.contentOrNull?.trim()
        val store = store(server)
        return synchronized(store) {
            when (path) {
                "/v1/auth/code", "/v1/auth/login-code" -> {
                    val email = field("email").orEmpty()
                    val purpose = if (path == "/v1/auth/login-code") "login" else field("purpose").orEmpty()
                    val code = "%06d".format(random.nextInt(1_000_000))
                    store.codes[email to purpose] = code
                    server.console("code for $email ($purpose): $code")
                    if (path == "/v1/auth/code") MockResponse().setResponseCode(204) else json(200, buildJsonObject { put("status", "sent") })
                }
                "/v1/auth/register" -> {
                    val email = field("email").orEmpty()
                    when {
                        store.codes[email to "register"] != field("code") -> error(400, "CODE_INVALID", "wrong or expired code")
                        // Anti-enumeration: an existing account gets the same "accepted" answer.
                        email in store.accounts -> json(200, buildJsonObject { put("status", "accepted") })
                        else -> {
                            store.codes.remove(email to "register")
                            store.accounts[email] = Account(field("password").orEmpty(), UUID.randomUUID().toString())
                            tokens(201, email, store)
                        }
                    }
                }
                "/v1/auth/login" -> {
                    val email = field("email").orEmpty()
                    if (store.accounts[email]?.password == field("password")) tokens(200, email, store)
                    else error(401, "AUTH_INVALID", "wrong email or password")
                }
                "/v1/auth/refresh" -> {
                    // Rotation: a refresh token is good for one use.
                    val email = store.refresh.remove(field("refreshToken"))
                    if (email != null) tokens(200, email, store) else error(401, "AUTH_INVALID", "refresh token not known")
                }
                "/v1/auth/password/reset" -> {
                    val email = field("email").orEmpty()
                    val account = store.accounts[email]
                    if (account == null || store.codes[email to "reset"] != field("code")) {
                        error(400, "CODE_INVALID", "wrong or expired code")
                    } else {
                        store.codes.remove(email to "reset")
                        account.password = field("password").orEmpty()
                        MockResponse().setResponseCode(204)
                    }
                }
                else -> caller(request, server).fold(
                    onFailure = { error(401, (it as Rejected).code, "not signed in") },
                    onSuccess = { email ->
                        when (path) {
                            "/v1/auth/logout" -> {
                                store.access.entries.removeIf { it.value.first == email }
                                store.refresh.entries.removeIf { it.value == email }
                                MockResponse().setResponseCode(204)
                            }
                            "/v1/account/context" -> {
                                store.accounts.getValue(email).defaultContext = field("context")
                                account(email, store, server)
                            }
                            else -> account(email, store, server)
                        }
                    },
                )
            }
        }
    }

    private fun tokens(status: Int, email: String, store: Store): MockResponse {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        store.access[access] = email to System.currentTimeMillis() + ACCESS_TTL_MS
        store.refresh[refresh] = email
        return json(status, buildJsonObject { put("accessToken", access); put("refreshToken", refresh) })
    }

    private fun account(email: String, store: Store, server: StandInServer): MockResponse {
        val account = store.accounts.getValue(email)
        return json(200, buildJsonObject {
            put("userId", account.userId)
            put("email", email)
            put("emailVerified", true)
            put("remainingMs", account.remainingMs)
            put("purchaseUrl", "${server.baseUrl}/v1/billing/checkout")
            put("defaultContext", account.defaultContext)
            put("membership", "free")
        })
    }
}
