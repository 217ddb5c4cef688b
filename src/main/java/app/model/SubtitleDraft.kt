/*
 * Carries a subtitle.draft message: seq, window_id, text with a MaskSpan list, and two millisecond
 * timestamps held as Long.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@WireVariant("subtitle.draft")
data class SubtitleDraft(
    val seq: Int,
    @SerialName("window_id") val windowId: Int,
    val text: String,
    val masks: List<MaskSpan>,
    @SerialName("t_audio_ms") val tAudioMs: Long,
    @SerialName("t_server_ms") val tServerMs: Long,
)
