/*
 * Builds AppError values: create sets only code and detail, leaving message null so display falls
 * back to code text, while createWithCause also sets message and cause.
 */
package app.error

object AppErrorFactory {
    fun create(code: String, detail: String): AppError {
        return AppError(
            code = code,
            detail = detail
        )
    }

    fun createWithCause(
        code: String,
        message: String,
        detail: String? = null,
        cause: Throwable? = null
    ): AppError {
        return AppError(
            code = code,
            message = message,
            detail = detail,
            cause = cause
        )
    }
}
