package app.util

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Names the kind of a JSON value for error text, e.g. "array(3)" or "string \"abc\"".
 */
fun describeElement(element: JsonElement): String = when (element) {
    is JsonNull -> "null"
    is JsonObject -> "object"
    is JsonArray -> "array(${element.size})"
    is JsonPrimitive -> if (element.isString) "string \"${element.content.take(40)}\"" else "value ${element.content}"
}
