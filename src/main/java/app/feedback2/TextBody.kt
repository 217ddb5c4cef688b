/*
 * JSON text payload that ApiClient.send posts as application/json.
 */
package app.feedback2

data class TextBody(val json: String) : RequestPayload {
    override fun toString(): String = "Text(json=$json)"
}
