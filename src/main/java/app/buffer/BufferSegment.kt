/*
 * A segment holds up to 8192 bytes, readable from pos to limit, and is linked into a circular list
 * through next and prev. pop and push unlink or insert neighbours. sharedCopy gives a non-owning
 * view over the same array. writeTo moves bytes into an owning sink segment.
 */
package app.buffer

class BufferSegment(
    val data: ByteArray,
    @JvmField var pos: Int,
    @JvmField var limit: Int,
    @JvmField var shared: Boolean,
    @JvmField val owner: Boolean,
) {
    @JvmField var next: BufferSegment? = null
    @JvmField var prev: BufferSegment? = null

    constructor() : this(data = ByteArray(8192), pos = 0, limit = 0, shared = false, owner = true)

    fun pop(): BufferSegment? {
        // A segment linked to itself is the only one in the ring, so popping it yields null.
        val result = if (next !== this) next else null

        prev!!.next = next
        next!!.prev = prev

        next = null
        prev = null

        return result
    }

    fun push(segment: BufferSegment) {
        segment.prev = this
        segment.next = next

        next!!.prev = segment

        next = segment
    }

    fun sharedCopy(): BufferSegment {
        shared = true
        return BufferSegment(data, pos, limit, true, false)
    }

    fun writeTo(sink: BufferSegment, byteCount: Int) {
        val sinkLimit: Int
        if (!sink.owner) throw IllegalStateException("only owner can write")

        sinkLimit = sink.limit

        if (sinkLimit + byteCount > 8192) {
            // We can't fit byteCount bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            // For example, with pos 200, limit 8000 and 300 bytes to write, 8300 overflows but
            // size 8100 fits, so the bytes shift to 0 and limit becomes 7800.
            val size = sinkLimit + byteCount - sink.pos
            if (size > 8192) throw IllegalArgumentException()
            sink.data.copyInto(sink.data, 0, sink.pos, sinkLimit)
            sink.limit -= sink.pos
            sink.pos = 0
        }

        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)

        sink.limit += byteCount
        pos += byteCount
    }
}
