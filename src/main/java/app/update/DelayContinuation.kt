/*
 * Suspends the caller for the given milliseconds using coroutine delay, which stays cancellable.
 */
package app.update

import kotlinx.coroutines.delay

internal suspend fun delayContinuation(millis: Long) {
    delay(millis)
}
