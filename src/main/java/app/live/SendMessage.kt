/*
 * Wraps any outgoing message; toString renders it as Send(message=...).
 */
package app.live

data class SendMessage(val message: Any) {
    override fun toString(): String = "Send(message=$message)"
}
