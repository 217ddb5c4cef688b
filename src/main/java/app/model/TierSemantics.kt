/*
 * Holds two strings, validated and experimental, serialized under those same key names.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class TierSemantics(
    val validated: String,
    val experimental: String,
)
