/*
 * A CancellationException carrying a disconnect reason plus retryable and authExpired flags; its
 * message embeds the reason.
 */
package app.live

import java.util.concurrent.CancellationException

class TransportDisconnectedException(
    val reason: String,
    val retryable: Boolean,
    val authExpired: Boolean,
) : CancellationException("transport disconnected: $reason")
