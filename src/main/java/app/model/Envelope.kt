/*
 * Pairs a type string with its JSON object payload.
 */
package app.model

import kotlinx.serialization.json.JsonObject

data class Envelope(val type: String, val data: JsonObject)
