package app.buffer

import java.io.Closeable
import java.io.Flushable
import okio.Buffer
import okio.Timeout

/** Receives bytes: [writeFrom] moves byteCount bytes out of source into this sink. */
interface Sink : Closeable, Flushable {
    fun writeFrom(source: Buffer, byteCount: Long)

    fun timeout(): Timeout
}
