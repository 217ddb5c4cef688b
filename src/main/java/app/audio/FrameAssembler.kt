package app.audio

import java.io.ByteArrayOutputStream

/** Collects captured bytes until whole frames of [frameBytes] can be taken out. */
class FrameAssembler(val frames: Int, val frameBytes: Int = 640) {
    val bytes = ByteArrayOutputStream(frames * frameBytes)

    /** Appends [count] bytes and returns the whole frames now held, keeping the remainder. */
    fun append(data: ByteArray, count: Int): List<ByteArray> {
        bytes.write(data, 0, count)
        val all = bytes.toByteArray()
        val whole = all.size / frameBytes
        bytes.reset()
        bytes.write(all, whole * frameBytes, all.size - whole * frameBytes)
        return List(whole) { all.copyOfRange(it * frameBytes, (it + 1) * frameBytes) }
    }
}
