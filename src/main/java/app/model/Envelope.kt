package app.model

import kotlinx.serialization.json.G

/**
 * Pairs a type string with its payload; neither field is validated here.
 */
data class Envelope(val type: String, val data: G)
