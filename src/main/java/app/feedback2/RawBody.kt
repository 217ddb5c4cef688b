/*
 * Binary payload that ApiClient.send uploads under its own content type. equals and hashCode
 * compare byte contents, because arrays otherwise compare by identity.
 */
package app.feedback2

class RawBody(
    val contentType: String,
    val bytes: ByteArray,
) : RequestPayload {
    override fun equals(other: Any?): Boolean =
        other is RawBody && contentType == other.contentType && bytes.contentEquals(other.bytes)

    override fun hashCode(): Int = bytes.contentHashCode() * 31 + contentType.hashCode()

    override fun toString(): String = "Raw(bytes=${bytes.contentToString()}, contentType=$contentType)"
}
