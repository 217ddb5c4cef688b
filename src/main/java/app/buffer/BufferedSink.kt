package app.buffer

import java.nio.channels.WritableByteChannel
import okio.Buffer
import okio.ByteString

/**
 * A sink that keeps a buffer ([buffer2]): values are written into the buffer and [emit] or
 * [emitCompleteSegments] pass its bytes on.
 */
interface BufferedSink : Sink, WritableByteChannel {
    val buffer2: Buffer

    fun writeUtf8(string: String): BufferedSink

    fun writeByte(i: Int): BufferedSink

    fun writeShort(i: Int): BufferedSink

    fun writeInt(i: Int): BufferedSink

    fun writeLong(l: Long): BufferedSink

    fun writeBytes(bs: ByteArray): BufferedSink

    fun writeByteString(byteString: ByteString): BufferedSink

    fun emit(): BufferedSink

    fun emitCompleteSegments(): BufferedSink
}
