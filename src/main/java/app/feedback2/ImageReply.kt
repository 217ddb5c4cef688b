/*
 * Pairs a sha256 string with a byte count held as a Long.
 */
package app.feedback2

data class ImageReply(
    val sha256: String,
    val bytes: Long,
)
