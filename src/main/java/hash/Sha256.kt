/*
 * Hashes a file with SHA-256, reading 64 KiB at a time so the whole file is never held in memory.
 */
package hash

import java.io.File
import java.security.MessageDigest

/** Lower-case hex SHA-256 of a file's bytes. */
fun sha256Hex(file: File): String {
    val digest = MessageDigest.getInstance("SHA-256")
    file.inputStream().use { input ->
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            // read returns -1 at the end of the stream, and use closes the file even if reading
            // throws.
            if (read < 0) break
            digest.update(buffer, 0, read)
        }
    }
    // %02x keeps leading zeros, giving 64 hex characters.
    return digest.digest().joinToString("") { "%02x".format(it) }
}
