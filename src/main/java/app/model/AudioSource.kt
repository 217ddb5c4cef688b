/*
 * Wraps a capture-source wire string, serialized as the bare string, and toString returns it
 * unchanged, so logs show e.g. mic.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class AudioSource(val wireValue: String) {

    override fun toString(): String = wireValue

    companion object {
        // Capture sources known to this client.
        val all = listOf(AudioSource("mic"), AudioSource("system"), AudioSource("mix"))
    }
}
