/*
 * Buffers writes in an okio Buffer in front of a Sink. Each write goes through commit, which
 * checks the sink is open, appends to the buffer and then passes only complete segments
 * downstream, so small writes collect until a segment fills. emit and flush push all buffered
 * bytes, and flush also flushes the sink. close drains the buffer, closes the sink and then
 * rejects further use.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import java.nio.ByteBuffer
import okio.Buffer
import okio.ByteString
import okio.Timeout

class BufferedByteSink(
    @JvmField val sink: Sink,
) : BufferedSink {

    @JvmField var closed: Boolean = false

    @JvmField val buffer: Buffer = Buffer()

    override val buffer2: Buffer
        get() = buffer

    override fun writeUtf8(string: String): BufferedSink = commit { buffer.writeUtf8(string) }

    override fun writeFrom(source: Buffer, l: Long) {
        commit { buffer.write(source, l) }
    }

    override fun write(source: ByteBuffer): Int {
        // This takes the same path as commit but returns the byte count read from source instead
        // of this.
        if (closed) error("closed")
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun writeByte(i: Int): BufferedSink = commit { buffer.writeByte(i) }

    override fun writeShort(i: Int): BufferedSink = commit { buffer.writeShort(i) }

    override fun writeInt(i: Int): BufferedSink = commit { buffer.writeInt(i) }

    override fun writeLong(l: Long): BufferedSink = commit { buffer.writeLong(l) }

    override fun writeBytes(bs: ByteArray): BufferedSink = commit { buffer.write(bs) }

    fun writeRange(source: ByteArray, offset: Int, byteCount: Int): BufferedSink = commit {
        buffer.write(source, offset, byteCount)
    }

    override fun writeByteString(byteString: ByteString): BufferedSink = commit { buffer.write(byteString) }

    override fun emit(): BufferedSink {
        check(!closed) { "closed" }
        val byteCount = buffer.size
        if (byteCount > 0L) {
            sink.writeFrom(buffer, byteCount)
        }
        return this
    }

    override fun emitCompleteSegments(): BufferedSink {
        check(!closed) { "closed" }
        var emitByteCount = buffer.size
        if (emitByteCount != 0L) {
            // A partially filled tail segment that is still writable stays in the buffer.
            val tail = buffer.head!!.prev!!
            // For example, 10000 buffered bytes held as a full segment plus an owned tail of 1808
            // means 8192 go out and 1808 stay for later writes.
            if (tail.limit < 8192 && tail.owner) {
                emitByteCount -= (tail.limit - tail.pos).toLong()
            }
        }
        if (emitByteCount > 0L) {
            sink.writeFrom(buffer, emitByteCount)
        }
        return this
    }

    override fun flush() {
        if (closed) error("closed")
        val byteCount = buffer.size
        if (byteCount > 0L) {
            sink.writeFrom(buffer, byteCount)
        }
        sink.flush()
    }

    override fun isOpen(): Boolean = !closed

    override fun timeout(): Timeout = sink.timeout()

    override fun close() {
        // A second close does nothing, since closed is set even when the first close threw.
        if (closed) return
        var thrown: Throwable? = null
        try {
            val byteCount = buffer.size
            if (byteCount > 0L) {
                sink.writeFrom(buffer, byteCount)
            }
        } catch (e: Throwable) {
            // A failed write is held so the sink still gets closed; the first failure is the one
            // rethrown.
            thrown = e
        }
        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }
        closed = true
        if (thrown != null) throw thrown
    }

    override fun toString(): String = "buffer($sink)"

    private inline fun commit(block: () -> Unit): BufferedByteSink {
        check(!closed) { "closed" }
        // The block runs before emitting, so the new bytes are counted when deciding which
        // segments are complete.
        block.invoke()
        emitCompleteSegments()
        return this
    }
}
