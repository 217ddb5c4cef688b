/*
 * A client.log message with level and event; detail is optional and defaults to null.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
@WireVariant("client.log")
data class ClientLog(
    val level: String,
    val event: String,
    val detail: String? = null,
)
