/*
 * Holds an id, an image count and an optional creation time string.
 */
package app.feedback2

data class SubmitReply(
    val id: String,
    val imageCount: Int,
    val createdAt: String?,
)
