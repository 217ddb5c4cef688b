/*
 * Declares an empty sealed type; its direct implementations must share this package and module.
 */
package app.live

sealed interface LiveEvent
