/*
 * Serializable record of one hidden span: its index, hidden text and kind.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class MaskSpan(val index: Int, val hidden: String, val kind: String)
