/*
 * Forwards byte-count formatting unchanged to format.formatBytes.
 */
package app.util

import format.formatBytes

fun formatByteSize(bytes: Long): String = formatBytes(bytes)
