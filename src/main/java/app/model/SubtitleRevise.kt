/*
 * Carries a subtitle.revise message: seq, window_id, text, a kind string and replaced_tail_chars,
 * the count of trailing characters replaced.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@WireVariant("subtitle.revise")
data class SubtitleRevise(
    val seq: Int,
    @SerialName("window_id") val windowId: Int,
    val text: String,
    val kind: String,
    @SerialName("replaced_tail_chars") val replacedTailChars: Int,
)
