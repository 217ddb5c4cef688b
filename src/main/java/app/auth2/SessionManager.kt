/*
 * Keeps the session and the context (remaining time, purchase link) in two mutable flows, each
 * also exposed read-only. Account records fold into LoggedIn through updateFromRecord. Every
 * failure path goes through handleError, which clears tokens and resets both flows together.
 * refreshSession fetches the account asynchronously in scope and feeds the outcome into one of
 * those two paths. saveDefaultContext suspends, writes the same merged state itself on success and
 * returns its Result to the caller.
 */
package app.auth2

import app.error.AppError
import app.error.Clock
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.feedback2.AccountInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 会话生命周期的**唯一真源**。
 *
 * ## 失败结果的单点收敛
 *
 * [handleError] 统一处理：**删除本地 token** + 回到 LoggedOut + 清空上下文；
 * `AUTH_EXPIRED`/`AUTH_*` 缺少提示文案时补上默认文案。
 */
class SessionManager(
    val repo: AuthRepository,
    val tokens: TokenStore,
    val scope: CoroutineScope,
    val clock: Clock,
    val logger: Logger,
) {
    /**
     * Starts logged in when credentials are stored (the account is verified later), else as
     * LoggedOut, with the re-login hint when the stored credentials could not be read.
     */
    val sessionState: MutableStateFlow<SessionState> = MutableStateFlow(
        if (tokens.current().refresh != null) LoggedIn(null, null)
        else AuthState.LoggedOut(tokens.hint?.let { AppError("AUTH_REQUIRED", it) }),
    )
    val sessionFlow: StateFlow<SessionState> = sessionState.asStateFlow()

    val contextState: MutableStateFlow<ContextState> = MutableStateFlow(ContextState(null, null, null))
    val contextFlow: StateFlow<ContextState> = contextState.asStateFlow()

    // region 状态折叠

    /**
     * 把服务端返回的账户记录写入 session，并更新上下文中的剩余时长与购买链接
     * （记录里缺省的字段沿用当前值）。
     */
    fun updateFromRecord(u: AccountInfo) {
        // The email comes straight from the record, without the fallback to the previous session's
        // email that saveDefaultContext applies.
        sessionState.value = LoggedIn(u.email, u)
        // This merges rather than replaces: a record with remainingMs null keeps the current
        // remaining time, so a partial record never blanks the context.
        contextState.value = contextState.value.copy(
            remainingMs = u.remainingMs ?: contextState.value.remainingMs,
            purchaseUrl = u.purchaseUrl ?: contextState.value.purchaseUrl,
        )
    }

    /**
     * 单点收敛失败结果：删除本地 token、回到 LoggedOut（携带该错误）并清空上下文。
     * AUTH 类错误没有提示文案时补上“登录已过期”的默认文案。
     */
    fun handleError(error: AppError) {
        // Any code with the AUTH_ prefix, such as AUTH_REQUIRED, counts as lost authentication.
        val authLost = error.code == "AUTH_EXPIRED" ||
            error.code.startsWith("AUTH_")
        val reported = if (authLost) {
            // A message already present is kept; the default text is used only when it is null.
            AppError(error.code, error.message ?: "登录已过期，请重新登录")
        } else {
            error
        }
        // Tokens are cleared for every error, not only auth ones, so any failure ends the session.
        tokens.clear()
        sessionState.value = AuthState.LoggedOut(reported)
        contextState.value = ContextState(null, null, null)
    }
    // endregion

    // region 外壳读取的名字
    val authState: StateFlow<SessionState> get() = sessionFlow
    /**
     * Unlike the other aliases, this hands out the mutable flow, letting callers write session
     * state directly.
     */
    val state: MutableStateFlow<SessionState> get() = sessionState
    val entitlement: StateFlow<ContextState> get() = contextFlow

    /** 进入账号页时核对一次账号。 */
    suspend fun loadAccountInfo() = AccountVerifyJob(this).run()
    // endregion

    // region 意图调度

    /** 已登录时在 [scope] 中异步刷新会话。 */
    fun refreshSession() {
        if (!sessionState.value.isLoggedIn) return
        scope.launch {
            val r = repo.fetchAccount()
            val record = r.valueOrNull
            if (record != null) {
                updateFromRecord(record)
            } else {
                // If the result carries neither a value nor an error, state is left unchanged.
                r.error?.let { handleError(it) }
            }
        }
    }

    /** 保存默认上下文；未登录时直接返回 `AUTH_REQUIRED`。 */
    suspend fun saveDefaultContext(context: String?): Result<Unit> {
        // This is read before the suspending call so that the fallback email below reflects the
        // session as it was when the call started.
        val current = sessionState.value
        if (!current.isLoggedIn) {
            return Err(AppError("AUTH_REQUIRED", "登录之后才能保存默认上下文"))
        }
        val r = repo.api.saveDefaultContext(context)
        val record = r.valueOrNull
            ?: return Err(r.error ?: AppError("INTERNAL", "保存失败"))
        // 服务端未返回身份时沿用当前会话的身份
        sessionState.value = LoggedIn(
            record.email ?: (current as? LoggedIn)?.email,
            record,
        )
        contextState.value = contextState.value.copy(
            remainingMs = record.remainingMs ?: contextState.value.remainingMs,
            purchaseUrl = record.purchaseUrl ?: contextState.value.purchaseUrl,
        )
        // For example, "hello" logs "5 字", while null or whitespace-only text logs "空".
        val size = if (context != null && !context.isBlank()) "${context.length} 字" else "空"
        logger.log("AuthSession", "默认上下文已保存（$size）")
        return Ok(Unit)
    }
    // endregion
}
