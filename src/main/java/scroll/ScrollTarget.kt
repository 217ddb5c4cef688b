/*
 * Aliases Compose's ScrollableState and MutatePriority under scroll-package names.
 */
package scroll

typealias ScrollTarget = androidx.compose.foundation.gestures.ScrollableState
typealias ScrollPriority = androidx.compose.foundation.MutatePriority
