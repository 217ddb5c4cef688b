package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The audio the client streams: 16 kHz mono pcm16 from the microphone, one frame per 20 ms.
 */
@Serializable
data class AudioConfig(
    val codec: AudioCodec = AudioCodec("pcm16"),
    @SerialName("sample_rate") val sampleRate: Int = 16000,
    val channels: Int = 1,
    @SerialName("frame_ms") val frameMs: Int = 20,
    val source: AudioSource = AudioSource("mic"),
)
