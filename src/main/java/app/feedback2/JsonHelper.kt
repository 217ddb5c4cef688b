/*
 * Reads fields from JSON text, and ApiClient uses it for error bodies. Every helper returns null
 * instead of throwing on bad text, a missing key or a value of the wrong type.
 */
package app.feedback2

import app.glossary2.ResponseMapper
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object JsonHelper {
    val json = Json { ResponseMapper(17)(this) }

    // 从 JSON 里按 key 取 Long 数值，取不到或类型不对返回 null。
    fun findLong(key: String, obj: JsonObject?): Long? {
        val primitive = obj?.get(key) as? JsonPrimitive ?: return null
        // Quoting is not checked, so both 42 and "42" give 42L, while 4.2 or "abc" give null.
        return primitive.content?.toLongOrNull()
    }

    // 把 JSON 文本解析为对象；失败或非对象返回 null（不抛）。
    fun parseObject(body: String): JsonObject? {
        return try {
            json.parseToJsonElement(body) as? JsonObject
        } catch (t: Throwable) {
            null
        }
    }

    // 从 JSON 里按 key 取字符串值，类型不对返回 null。
    fun findString(key: String, obj: JsonObject?): String? {
        val primitive = obj?.get(key) as? JsonPrimitive ?: return null
        // Quoted values only: for {"code":404} this returns null, which lets send fall back to its
        // HTTP_ code.
        return if (primitive.isString) primitive.content else null
    }

    // ResponseMapper 读响应时用的名字
    fun stringOrNull(key: String, obj: JsonObject?): String? = findString(key, obj)
    fun longOrNull(key: String, obj: JsonObject?): Long? = findLong(key, obj)

}
