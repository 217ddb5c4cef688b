package helpers

import format.formatBytes

object CollectionsUtil {
    /** A byte count for people (format.formatBytes). */
    @JvmStatic
    fun formatSize(bytes: Long): String = formatBytes(bytes)
}
