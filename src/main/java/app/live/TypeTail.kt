/*
 * Pairs a window id with the tail text appended to it.
 */
package app.live

data class TypeTail(val windowId: Int, val appendedTail: String)
