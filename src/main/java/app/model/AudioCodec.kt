/*
 * Wraps a codec's wire string; as an inline value class it serializes as that bare string.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class AudioCodec(val wireValue: String) {

    override fun toString(): String = wireValue

    companion object {
        // Codecs known to this client.
        val all = listOf(AudioCodec("pcm16"), AudioCodec("opus"))
    }
}
