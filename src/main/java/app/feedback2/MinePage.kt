/*
 * Holds a list of MineItem values and a nullable cursor string.
 */
package app.feedback2

data class MinePage(
    val items: List<MineItem>,
    val nextCursor: String?,
)
