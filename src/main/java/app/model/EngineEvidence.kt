/*
 * Records a model name, its supported languages and a source string, with snake_case keys on the
 * wire.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EngineEvidence(
    val model: String,
    @SerialName("supported_languages") val supportedLanguages: List<String>,
    val source: String,
)
