/*
 * Adds 1 to counter once a second for as long as repeating is true; if repeating is false, invoke
 * returns at once.
 */
package app.auth3

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 每秒把计数加 1。 */
class CounterTicker(
    private val repeating: Boolean,
    private val counter: MutableLongState,
    ) {
    suspend operator fun CoroutineScope.invoke() {
    while (repeating) {
        delay(1_000)
        counter.longValue = counter.longValue + 1L
    }
}

}
