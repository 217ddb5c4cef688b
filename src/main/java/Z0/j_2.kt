package Z0

import format.formatBytes

object j_2 {
    /** A byte count for people (format.formatBytes). */
    @JvmStatic
    fun V(bytes: Long): String = formatBytes(bytes)
}
