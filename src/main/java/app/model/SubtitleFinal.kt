/*
 * Carries a subtitle.final message with text and source_text, the same seq, window_id and Long
 * timestamps as SubtitleDraft, an Int first_visible_lat_ms and a replaced_draft flag.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@WireVariant("subtitle.final")
data class SubtitleFinal(
    val seq: Int,
    @SerialName("window_id") val windowId: Int,
    val text: String,
    @SerialName("source_text") val sourceText: String,
    @SerialName("t_audio_ms") val tAudioMs: Long,
    @SerialName("t_server_ms") val tServerMs: Long,
    @SerialName("first_visible_lat_ms") val firstVisibleLatMs: Int,
    @SerialName("replaced_draft") val replacedDraft: Boolean,
)
