/*
 * Frames a client message: the WireVariant annotation gives the type tag, the class's serializer
 * encodes the body, and FrameCodec joins the two.
 */
package app.live

import app.model.FrameCodec
import app.model.WireVariant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/** Encodes a client message (a @Serializable class marked @WireVariant) as a {"t","d"} frame. */
object TermsCodec {
    /**
     * Properties left at their defaults are still written.
     */
    private val json = Json { encodeDefaults = true }

    fun encode(message: Any): String {
        // A class without the annotation fails here with IllegalArgumentException.
        val type = requireNotNull(message::class.java.getAnnotation(WireVariant::class.java)) {
            "${message::class.simpleName} 不是客户端帧"
        }.type
        @Suppress("UNCHECKED_CAST")
        val serializer = serializer(message::class.java) as KSerializer<Any>
        // jsonObject throws if the body does not encode to a JSON object.
        return FrameCodec.encode(type, json.encodeToJsonElement(serializer, message).jsonObject)
    }
}
