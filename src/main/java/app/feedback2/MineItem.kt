/*
 * Describes one item by its category, body, image count and resolved flag, with an optional reply
 * and creation time.
 */
package app.feedback2

data class MineItem(
    val id: String,
    val category: String,
    val body: String,
    val platform: String?,
    val appVersion: String?,
    val imageCount: Int,
    val resolved: Boolean,
    val reply: String?,
    val createdAt: String?,
)
