/*
 * Describes the client for serialization; only deviceId must be supplied, and the other three
 * fields default to fixed strings.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientInfo(
    val platform: String = "android",
    @SerialName("app_version") val appVersion: String = "0.1.0",
    @SerialName("os_version") val osVersion: String = "Android",
    @SerialName("device_id") val deviceId: String,
)
