/*
 * Holds a break reason with retryable and authExpired flags as immutable values.
 */
package app.live

data class Break(
    val reason: String,
    val retryable: Boolean,
    val authExpired: Boolean,
)
