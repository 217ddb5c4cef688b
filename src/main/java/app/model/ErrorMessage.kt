/*
 * Error report: code, message, retry flag and optional detail.
 */
package app.model

data class ErrorMessage(
    val code: String,
    val message: String,
    val retryable: Boolean,
    val detail: String?,
)
