/*
 * Carries an error's code, optional message, detail and cause, and turns them into text for users
 * and logs. displayMessage prefers a non-blank message, then the ErrorCodes text for a known code,
 * then a fixed fallback, and describe and toString build log lines on top of it. The companion
 * helpers route through AppErrorFactory, and the secondary constructor calls the primary one.
 */
package app.error

import app.model.ErrorCodes

data class AppError(
    val code: String,
    val message: String? = null,
    val retryable: Boolean = false,
    val cause: Throwable? = null,
    val detail: String? = null
) {
    val displayMessage: String
        get() {
            val normalizedMessage = message?.takeIf { !it.isBlank() }
            if (normalizedMessage != null) {
                return normalizedMessage
            }
            // humanMessage is returned only when the code is in ErrorCodes.all; an unknown code
            // falls through to the fixed text.
            return ErrorCodes.humanMessage(code).takeIf { code in ErrorCodes.all }
                ?: "\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"
        }

    val describe: String
        get() = buildString {
            append("code=")
            append(code)
            append(" display=")
            append(displayMessage)
            // Blank detail and message are left out, so the log line shows only filled fields.
            detail?.takeIf { !it.isBlank() }?.let { append(" detail=").append(it) }
            message?.takeIf { !it.isBlank() }?.let { append(" message=").append(it) }
            cause?.let {
                append(" cause=")
                append(it::class.simpleName)
                append(": ")
                append(it.message)
            }
        }

    val userMessage: String
        get() = displayMessage

    /** The form the live presenter builds errors in. */
    constructor(code: String, retryable: Boolean, userMessage: String?, nextOptionID: Any?, cause: Throwable? = null) :
        this(code, userMessage, retryable, cause)

    fun displayMessage(): String = displayMessage

    fun describe(): String = describe

    override fun toString(): String =
        "AppError(code=$code, retryable=$retryable, message=$displayMessage${detail?.let { ", detail=$it" } ?: ""})"

    companion object {
        fun createWithCause(code: String, message: String, detail: String? = null, cause: Throwable? = null): AppError =
            AppErrorFactory.createWithCause(code, message, detail, cause)

        fun of(code: String, message: String, detail: String? = null, cause: Throwable? = null): AppError =
            AppErrorFactory.createWithCause(code, message, detail, cause)

        fun local(code: String, message: String): AppError = AppErrorFactory.createWithCause(code, message)
    }
}
