package app.model

/**
 * Equal only when index, hidden text and kind all match.
 */
data class MaskSpan(val index: Int, val hidden: String, val kind: String)
