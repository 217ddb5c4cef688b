/*
 * Holds retry timing settings, the last attempt time (-1 before any attempt), and a RetryStatus
 * state flow. status exposes that same flow, still mutable.
 */
package app.translation.state

import app.error.Clock
import app.error.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex

class RetryPolicy(val clock: Clock, logger: Logger) {
    val backoffMs = RetryDefaults.backoffMs
    val maxDelayMs = 30_000L
    val _state = MutableStateFlow(RetryStatus())

    init {
        Mutex()
    }

    var lastAttemptMillis: Long = -1L

    val status: MutableStateFlow<RetryStatus> get() = _state

    companion object
}
