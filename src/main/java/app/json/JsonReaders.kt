package app.json

import app.model.MalformedFrameException
import app.util.describeElement
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

// Readers for decoded JSON frames. context names the place being read (for example
// "hello.ok.limits") and goes into the MalformedFrameException text.

fun JsonElement.objectOf(context: String): JsonObject =
    this as? JsonObject ?: throw MalformedFrameException("$context must be an object, got ${describeElement(this)}")

fun JsonObject.require(key: String, context: String): JsonElement =
    this[key] ?: throw MalformedFrameException("$context is missing \"$key\"")

/**
 * An absent key and a JSON null both give null.
 */
fun optionalField(key: String, obj: JsonObject): JsonElement? = obj[key]?.takeUnless { it is JsonNull }

fun optionalInt(key: String, obj: JsonObject): Int? = optionalField(key, obj)?.int(key)

fun JsonObject.getString(key: String, context: String): String? = optionalField(key, this)?.string("$context.$key")

fun JsonElement.string(context: String): String {
    val primitive = this as? JsonPrimitive
    if (primitive == null || !primitive.isString) {
        throw MalformedFrameException("$context must be a string, got ${describeElement(this)}")
    }
    return primitive.content
}

fun JsonElement.int(context: String): Int =
    unquoted()?.intOrNull ?: throw MalformedFrameException("$context must be an int, got ${describeElement(this)}")

fun JsonElement.long(context: String): Long =
    unquoted()?.longOrNull ?: throw MalformedFrameException("$context must be a long, got ${describeElement(this)}")

fun JsonElement.boolean(context: String): Boolean =
    unquoted()?.booleanOrNull ?: throw MalformedFrameException("$context must be a boolean, got ${describeElement(this)}")

/**
 * The unquoted primitive (number or boolean), or null for anything else.
 */
private fun JsonElement.unquoted(): JsonPrimitive? =
    (this as? JsonPrimitive)?.takeUnless { it.isString || it is JsonNull }
