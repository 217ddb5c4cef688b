/*
 * Wraps AuthApi calls for the login code, password login, logout, refresh and registration,
 * turning responses into Result or sealed outcome types. Every path that yields credentials ends
 * in saveTokens, which persists the pair and mirrors it into the store's access and refresh
 * values. refreshTokens serializes refreshes behind a mutex and skips the network when the stored
 * refresh token changed while it waited. refreshSession makes the actual call and clears tokens
 * only when the refresh token is missing or the error code starts with AUTH_.
 */
package app.auth2

import app.error.AppError
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.feedback2.AccountInfo
import app.feedback2.AuthApi
import app.feedback2.JsonHelper
import app.feedback2.TokenPair
import app.validation.validateEmail
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 账号的网络边界：登录/登出/刷新/注册。
 *
 * 刷新走 [mutex] 串行；凭据的存取都经 [tokens]。
 */
class AuthRepository(
    val api: AuthApi,
    private val tokens: TokenStore,
    private val logger: Logger,
) {
    // 多个请求同时发现 token 过期时，锁保证只有一个真去刷新
    private val mutex = Mutex()

    // 邮箱验证码登录：把验证码发到邮箱里
    suspend fun sendLoginCode(email: String, captcha: String?): Result<Unit> {
        // Input is validated before any network call. validateEmail returns a message, or null
        // when the address is acceptable.
        val invalid = validateEmail(email)
        if (invalid != null) return Err(AppError("EMAIL_INVALID", invalid))
        // RetryLater maps to Ok, so callers cannot tell a cooldown apart from a freshly sent code.
        return api.sendLoginCode(email.trim(), captcha).flatMap { decision ->
            when (decision) {
                CodeSent -> Ok(Unit)
                // 重试冷却：不产错误通知——调用方只盯"是否发出过码"一件事
                is RetryLater -> Ok(Unit)
                // 没过风控——把错误交给调用方
                is CaptchaRequired -> Err(
                    AppError(
                        "CAPTCHA_REQUIRED",
                        "服务端来不及处风控，前端跟一个点住码的动静",
                    )
                )
                is CaptchaFailed -> Err(AppError("CAPTCHA_FAILED", captchaMsg(decision.reason)))
            }
        }
    }

    // 密码登录：成功即落地凭据
    suspend fun login(email: String, password: String): Result<LoginSuccess> {
        // An email problem takes precedence over a password problem. Here the password is only
        // checked for being non-empty, unlike register, which also enforces the length.
        val invalid = validateEmail(email) ?: if (password.isEmpty()) "请先填密码" else null
        // validateEmail runs a second time only to choose which error code to report.
        if (invalid != null) return Err(AppError(if (validateEmail(email) != null) "EMAIL_INVALID" else "PASSWORD_INVALID", invalid))
        return api.login(email.trim(), password).map { saveTokens(it) }
    }

    suspend fun fetchAccount(): Result<AccountInfo> = api.getAccountInfo()

    fun saveTicket(ticket: TokenPair): LoginSuccess = saveTokens(ticket)

    // 登出：先通知服务端，再清本地凭据
    suspend fun logout(): Result<Unit> {
        val result = api.logout()
        // Tokens are cleared before returning, even when api.logout failed. map { } then drops the
        // value and keeps only success or failure.
        tokens.clear()  // 无论网络成功不成功，本地都清了——登出是单边操作而不是双方连动
        return result.map { }
    }

    /**
     * 用 Refresh Token 换新 TokenPair。**锁保证同一时刻只发一次请求**。
     * 等锁期间若别人已经刷过，直接用新凭据，不再发请求。
     */
    suspend fun refreshTokens(): RefreshResult {
        // 先记下等锁之前的 refresh token
        val oldRefresh = tokens.current().refresh
        // oldRefresh is read before waiting for the lock, so the check inside can detect a
        // rotation made by whoever held the lock.
        return mutex.withLock {
            val nowRefresh = tokens.current().refresh
            // Example: oldRefresh "A" and nowRefresh "B" reuse the stored access token. If either
            // token is blank, the two are equal, or access is blank, the code falls through to a
            // real refresh.
            if (!nowRefresh.isNullOrBlank() && !oldRefresh.isNullOrBlank() && nowRefresh != oldRefresh) {
                // 等待期间别人已经刷过一轮：手里的旧 refresh token 不能再用来刷
                logger.warn("AuthRepository", "等待期间别人已经刷过一轮（token 已轮换），这次不再发请求")
                val access = tokens.current().access
                if (!access.isNullOrBlank()) {
                    return@withLock RefreshSuccess(LoginSuccess(access, nowRefresh))
                }
            }
            // refreshSession re-reads the refresh token, so the request uses whatever is stored at
            // this moment.
            refreshSession()
        }
    }

    /**
     * 实打实打一次刷新。**不拿锁**，也不做轮换检查。
     * 跟 [refreshTokens] 的关系：[refreshTokens] 加锁并检查轮换后落到这里。
     */
    suspend fun refreshSession(): RefreshResult {
        val refreshToken = tokens.current().refresh
        // A missing refresh token is treated as a dead session, and the store is cleared.
        if (refreshToken.isNullOrBlank()) {
            val err = AppError("AUTH_REQUIRED", "本机没有 refresh token，请重新登录")
            tokens.clear()
            return SessionDead(err)
        }
        val result = api.refresh(refreshToken)
        val pair = result.value
        if (pair != null) {
            return RefreshSuccess(saveTokens(pair))
        }
        // Fallback for a Result that has neither a value nor an error.
        val err = result.error ?: AppError("INTERNAL", "刷新失败")
        // 公共判据：**看到 AUTH_ 才清**——服务端明确说死才收摊。
        return if (err.code.startsWith("AUTH_")) {
            tokens.clear()
            SessionDead(err)
        } else {
            // 网络抖动等——保留凭据，等下次联网再说
            RefreshFailed(err)
        }
    }

    /**
     * 注册
     * - 201 → 注册成功，落地凭据
     * - 200 → 限流，返回规整后的邮箱
     * - 其他状态/网络错误 → RegisterFailed（5xx 可重试）
     * 密码最低 8 位。
     */
    suspend fun register(email: String, code: String, password: String): RegisterResult {
        val invalid = validateEmail(email)
            ?: if (password.isEmpty()) "请先填密码" else if (password.length < 8) "密码至少 8 位" else null
        if (invalid != null) {
            return RegisterFailed(AppError(if (validateEmail(email) != null) "EMAIL_INVALID" else "PASSWORD_INVALID", invalid))
        }
        val fields = arrayOf(
            Pair("email", email.trim()),
            Pair("code", code.trim()),
            Pair("password", password),
        )
        // Registration goes through the raw post call, so the HTTP status is inspected directly
        // instead of being mapped by the API layer.
        val posted = api.post("/v1/auth/register", AuthApi.form(fields), "注册")
        posted.error?.let { return RegisterFailed(it) }
        val response = posted.value!!
        return when (response.status) {
            200 -> RegisterThrottled(email.trim())
            // A 201 whose body fails parseTokens becomes an INTERNAL failure, and no tokens are
            // saved.
            201 -> runCatching { parseTokens(response.body) }.fold(
                onSuccess = { RegisterSuccess(saveTokens(it)) },
                onFailure = { e ->
                    RegisterFailed(AppError("INTERNAL", "注册成功但响应体不合契约：${e.message}"))
                },
            )
            else -> RegisterFailed(
                AppError(
                    code = "INTERNAL",
                    message = "注册失败（HTTP ${response.status}）",
                    detail = response.body.take(200),
                    retryable = response.status >= 500,
                ),
            )
        }
    }

    // 落盘凭据并同步内存中的 token 状态
    private fun saveTokens(pair: TokenPair): LoginSuccess {
        // The pair is persisted first, then mirrored into the in-memory values, so both hold the
        // same pair once this returns.
        tokens.saveTokens(pair.accessToken, pair.refreshToken)
        tokens.access.value = pair.accessToken
        tokens.refresh.value = pair.refreshToken
        return LoginSuccess(pair.accessToken, pair.refreshToken)
    }

    // 只取 accessToken/refreshToken，tokenType 固定为 Bearer
    companion object {
        /**
         * The body must be a JSON object with both string fields. Otherwise error() throws
         * IllegalStateException, which register's runCatching turns into a failure.
         */
        fun parseTokens(body: String): TokenPair {
            val root = JsonHelper.parseObject(body) ?: error("不是 JSON 对象")
            val access = JsonHelper.findString("accessToken", root) ?: error("缺 accessToken")
            val refresh = JsonHelper.findString("refreshToken", root) ?: error("缺 refreshToken")
            return TokenPair(access, refresh, "Bearer")
        }
    }
}
