/*
 * HTTP client for the account endpoints, using OkHttp with JSON bodies. post is the base: it sends
 * one request on the IO dispatcher and returns any status as an HttpReply, failing only on
 * IOException. call builds on post, parsing 2xx bodies and turning other statuses into AppError
 * through errorOf. sendLoginCode reads statuses itself to map them onto decisions. The companion
 * builds request bodies and reads error and account bodies, for this class and for other callers
 * such as checkout.
 */
package app.feedback2

import app.auth2.AuthRepository
import app.auth2.CaptchaFailed
import app.auth2.CaptchaRequired
import app.auth2.CodeSent
import app.auth2.LoginCodeDecision
import app.auth2.RetryLater
import app.auth2.TokenStore
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Token results are called TokenPair here; the type is AuthTicket.
 */
typealias TokenPair = AuthTicket

/**
 * 账号接口的 HTTP 客户端。路径按 [baseUrl] 的主机解析；需要登录的请求带
 * `Authorization: Bearer <access token>`。出错的答复体是 `{code, message, retryable, detail}`。
 */
class AuthApi(
    private val baseUrl: String,
    private val tokens: TokenStore,
) {
    /**
     * Connect and read each time out after 8 seconds. A timeout surfaces as an IOException, so it
     * becomes a retryable error.
     */
    private val http = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /** 发一次请求，任何状态码都原样交回；只有网络故障才是错误。 */
    suspend fun post(path: String, body: String?, label: String, method: String = "POST", bearer: Boolean = false): Result<HttpReply> =
        withContext(Dispatchers.IO) {
            // resolve keeps the base host for a path like /v1/account, while a full URL such as a
            // purchase address replaces it. A path that cannot be resolved throws at the !!. The
            // bearer header is added only when an access token is stored.
            val request = Request.Builder()
                .url(baseUrl.toHttpUrl().resolve(path)!!)
                .method(method, body?.toRequestBody(JSON))
                .apply { if (bearer) tokens.current().access?.let { header("Authorization", "Bearer $it") } }
                .build()
            try {
                // The whole body is read into a string and use closes the response; a missing body
                // becomes an empty string.
                http.newCall(request).execute().use { Ok(HttpReply(it.code, it.body?.string().orEmpty())) }
            } catch (e: IOException) {
                // Only IOException is caught here; other exceptions reach the caller.
                Err(AppError("INTERNAL", "${label}失败：连不上服务器", retryable = true, cause = e))
            }
        }

    /** 2xx 交给 [parse]，其余状态转成服务端给的错误。 */
    private suspend fun <T> call(path: String, body: String?, label: String, method: String = "POST", bearer: Boolean = false, parse: (String) -> T): Result<T> =
        post(path, body, label, method, bearer).flatMap { reply ->
            if (reply.status in 200..299) {
                // A parser that throws becomes an INTERNAL error naming the label, not an
                // exception.
                runCatching { Ok(parse(reply.body)) }
                    .getOrElse { Err(AppError("INTERNAL", "${label}的响应不合契约：${it.message}")) }
            } else {
                Err(errorOf(reply, label))
            }
        }

    /**
     * The empty parser discards the body, so any 2xx counts as success.
     */
    suspend fun sendCode(email: String, purpose: String): Result<Unit> =
        call("/v1/auth/code", form(arrayOf("email" to email, "purpose" to purpose)), "发送验证码") { }

    suspend fun sendLoginCode(email: String, captcha: String?): Result<LoginCodeDecision> {
        // The captcha field is left out when it is null.
        val fields = listOfNotNull("email" to email, captcha?.let { "captcha" to it }).toTypedArray()
        return post("/v1/auth/login-code", form(fields), "发送登录验证码").flatMap { reply ->
            val error = errorOf(reply, "发送登录验证码")
            when {
                reply.status in 200..299 -> Ok(CodeSent)
                // Rate limiting, a captcha demand and a failed captcha come back as Ok decisions
                // for the caller to act on; only other errors are Err.
                error.code == "RATE_LIMITED" -> Ok(RetryLater)
                error.code == "CAPTCHA_REQUIRED" -> Ok(CaptchaRequired)
                error.code == "CAPTCHA_FAILED" -> Ok(CaptchaFailed(error.detail))
                else -> Err(error)
            }
        }
    }

    suspend fun login(email: String, password: String): Result<TokenPair> =
        call("/v1/auth/login", form(arrayOf("email" to email, "password" to password)), "登录", parse = AuthRepository::parseTokens)

    suspend fun refresh(refreshToken: String): Result<TokenPair> =
        call("/v1/auth/refresh", form(arrayOf("refreshToken" to refreshToken)), "刷新", parse = AuthRepository::parseTokens)

    suspend fun logout(): Result<Unit> =
        call("/v1/auth/logout", form(arrayOf("refreshToken" to tokens.current().refresh.orEmpty())), "登出", bearer = true) { }

    suspend fun resetPassword(email: String, code: String, password: String): Result<Unit> =
        call("/v1/auth/password/reset", form(arrayOf("email" to email, "code" to code, "password" to password)), "重置密码") { }

    /**
     * A GET with no body.
     */
    suspend fun getAccountInfo(): Result<AccountInfo> =
        call("/v1/account", null, "读取账号", method = "GET", bearer = true, parse = ::parseAccount)

    /**
     * A null context is sent as {"context":null}.
     */
    suspend fun saveDefaultContext(context: String?): Result<AccountInfo> =
        call(
            "/v1/account/context",
            JsonObject(mapOf("context" to (context?.let(::JsonPrimitive) ?: JsonNull))).toString(),
            "保存默认上下文", method = "PUT", bearer = true, parse = ::parseAccount,
        )

    /** Reads an account record from a response body. */
    fun request(body: String): AccountInfo = parseAccount(body)

    /** Reads a token pair from the response body of [label] (登录, 刷新). */
    fun submit(body: String, label: String): TokenPair =
        runCatching { AuthRepository.parseTokens(body) }.getOrElse { error("${label}的响应不合契约：${it.message}") }

    /**
     * form turns pairs into a flat JSON object of strings, and a repeated key keeps its last
     * value. For example, email to x gives {"email":"x"}.
     */
    companion object {
        private val JSON = "application/json; charset=utf-8".toMediaType()

        /** 字段对 → JSON 对象文本。 */
        fun form(fields: Array<Pair<String, String>>): String =
            JsonObject(fields.associate { (k, v) -> k to JsonPrimitive(v) }).toString()

        fun errorOf(reply: HttpReply, label: String): AppError {
            val root = JsonHelper.parseObject(reply.body)
            // When the body has no code, the status picks one: 401 gives AUTH_INVALID, 429 gives
            // RATE_LIMITED, anything else INTERNAL.
            val code = JsonHelper.findString("code", root) ?: when (reply.status) {
                401 -> "AUTH_INVALID"
                429 -> "RATE_LIMITED"
                else -> "INTERNAL"
            }
            // Only statuses of 500 and above are retryable. For example, a 503 whose body gives no
            // fields yields INTERNAL, "<label>失败（HTTP 503）", retryable, and the body's first 200
            // characters as detail.
            return AppError(
                code = code,
                message = JsonHelper.findString("message", root) ?: "${label}失败（HTTP ${reply.status}）",
                retryable = reply.status >= 500,
                detail = JsonHelper.findString("detail", root) ?: reply.body.take(200),
            )
        }

        fun parseAccount(body: String): AccountInfo {
            // Only a body that is not a JSON object throws, and call turns that into an INTERNAL
            // error. Each field is read on its own.
            val root = JsonHelper.parseObject(body) ?: error("不是 JSON 对象")
            return AccountInfo(
                userId = JsonHelper.findString("userId", root),
                email = JsonHelper.findString("email", root),
                emailVerified = (root["emailVerified"] as? JsonPrimitive)?.booleanOrNull,
                remainingMs = JsonHelper.findLong("remainingMs", root),
                purchaseUrl = JsonHelper.findString("purchaseUrl", root),
                defaultContext = JsonHelper.findString("defaultContext", root),
                membership = JsonHelper.findString("membership", root),
                membershipUntil = JsonHelper.findString("membershipUntil", root),
            )
        }
    }
}
