package app.translation.state

import E5.f_2
import app.error.Clock
import app.error.Logger
import z5.k_2

class RetryPolicy(val clock: Clock, logger: Logger) {
    val backoffMs = RetryDefaults.backoffMs
    val maxDelayMs = 30_000L
    /**
     * State starts at RetryStatus defaults: IDLE, attempt 0, zero delay.
     */
    val _state = k_2.c(RetryStatus())

    init {
        f_2.a()
    }

    var lastAttemptMillis: Long = -1L

    companion object
}
