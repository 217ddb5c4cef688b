/*
 * Maps server error code strings to Chinese user-facing messages and marks which codes count as
 * transient. Each of the 27 codes in all has its own message case in humanMessage. getErrorMessage
 * returns the same result as humanMessage.
 */
package app.model

object ErrorCodes {
    /**
     * Known codes grouped by area. The order has no effect on lookups.
     */
    val all: List<String> = listOf(
        // auth
        "AUTH_REQUIRED", "AUTH_EXPIRED", "AUTH_INVALID",
        // protocol / framing
        "PROTOCOL_VERSION_UNSUPPORTED", "BAD_MESSAGE", "UNKNOWN_TYPE",
        // audio
        "AUDIO_FORMAT_UNSUPPORTED", "AUDIO_TOO_LARGE",
        // session
        "SESSION_NOT_FOUND", "SESSION_EXISTS", "SESSION_LIMIT",
        // pipeline / upstream
        "ENGINE_UNAVAILABLE", "ENGINE_OVERLOADED", "UPSTREAM_TIMEOUT",
        "RATE_LIMITED", "QUOTA_EXCEEDED", "LANGUAGE_UNSUPPORTED", "INTERNAL",
        // registration / account
        "EMAIL_INVALID", "EMAIL_TAKEN", "EMAIL_NOT_VERIFIED", "CODE_INVALID", "CODE_EXPIRED",
        // misc / payments
        "NOT_FOUND", "PAY_SIGNATURE_INVALID", "PAY_AMOUNT_MISMATCH", "PAY_PROVIDER_NOT_CONFIGURED",
    )

    /**
     * Matching is on the exact string, so case differences fall to else. An unknown code such as
     * "FOO" gets the generic message with "FOO" placed in the parentheses.
     */
    fun humanMessage(code: String): String = when (code) {
        "AUDIO_FORMAT_UNSUPPORTED" -> "音频格式不被接受（只支持 16 kHz 单声道）"
        "AUDIO_TOO_LARGE"          -> "单个音频帧超出上限"
        "AUTH_REQUIRED"            -> "需要登录后使用实时同传"
        "AUTH_EXPIRED"             -> "登录已过期，正在刷新后重连"
        "AUTH_INVALID"             -> "登录凭据无效，请重新登录"
        "ENGINE_UNAVAILABLE"       -> "识别引擎暂时不可用"
        "ENGINE_OVERLOADED"        -> "引擎并发已满，请稍后重试"
        "UPSTREAM_TIMEOUT"         -> "上游推理超时"
        "RATE_LIMITED"             -> "请求过于频繁"
        "INTERNAL"                 -> "服务端内部错误"
        "PROTOCOL_VERSION_UNSUPPORTED" -> "客户端版本过旧，请升级 App"

        "BAD_MESSAGE"              -> "消息格式不正确"
        "QUOTA_EXCEEDED"           -> "本次额度已用完"
        "SESSION_LIMIT"            -> "同时进行的会话数已达上限"
        "SESSION_NOT_FOUND"        -> "会话不存在或已过期"
        "SESSION_EXISTS"           -> "该会话已存在"
        "LANGUAGE_UNSUPPORTED"     -> "该语言对当前不可用（服务端未提供）"
        "UNKNOWN_TYPE"             -> "收到本版本不认识的消息类型（已忽略）"
        // registration / account
        "EMAIL_INVALID"            -> "邮箱格式不正确"
        "EMAIL_TAKEN"              -> "该邮箱已注册，请直接登录（忘记密码可重发验证码）"
        "EMAIL_NOT_VERIFIED"       -> "邮箱还没验证：先点「发送验证码」再填收到的 6 位码"
        "CODE_INVALID"             -> "验证码不对，请核对后重填"
        "CODE_EXPIRED"             -> "验证码已过期或用过了，请重新发送"
        // misc / payments
        "NOT_FOUND"                -> "请求的东西不存在或该功能未开启"
        "PAY_SIGNATURE_INVALID"    -> "支付回调校验失败（请联系客服）"
        "PAY_AMOUNT_MISMATCH"      -> "支付金额与订单不一致（请联系客服）"
        "PAY_PROVIDER_NOT_CONFIGURED" -> "该支付方式暂未开通"
        else                       -> "发生未知错误（$code）"
    }

    /**
     * Alias that gives the same result as humanMessage.
     */
    fun getErrorMessage(code: String): String = humanMessage(code)

    // Error codes treated as transient.
    val transient: Set<String> = setOf(
        "AUTH_EXPIRED", "SESSION_LIMIT", "ENGINE_UNAVAILABLE", "ENGINE_OVERLOADED",
        "UPSTREAM_TIMEOUT", "RATE_LIMITED", "INTERNAL",
    )
}
