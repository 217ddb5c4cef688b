/*
 * Turns a successful version-check body into a VersionCheckResult or a non-retryable contract
 * error. parseLatestVersion checks the root and its top-level fields, then hands a present latest
 * object to parseLatest, which uses parseFileInfo for the apk and patch blocks. Every field read
 * goes through typed getters that accept only the matching JSON kind, so a quoted number or an
 * unquoted string counts as missing.
 */
package app.update

import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object JsonParsing {
    // 额外字段一律忽略，服务端多给字段不破坏
    val json: Json =
        Json { ignoreUnknownKeys = true }

    /** 响应不合契约时的统一错误（不可重试）。 */
    fun contractViolation(
        detail: String,
        rawBody: String,
    ): AppError {
        // Only the first 200 characters of the body are kept as the snippet.
        return AppError(
            code = "INTERNAL",
            technicalMessage =
                "版本接口响应不合契约：$detail",
            recoverable = false,
            rawSnippet = rawBody.take(200),
        )
    }

    /** 解析版本接口 2xx 响应体。 */
    fun parseLatestVersion(body: String): Result<VersionCheckResult> {
        // A parse exception and a valid root that is not an object, such as [] or a bare number,
        // both end in the same error.
        val root = runCatching { json.parseToJsonElement(body) }.getOrNull() as? JsonObject
            ?: return Err(contractViolation("响应不是 JSON 对象", body))

        val latestElement = root["latest"]
        // latest 缺失或为 null 表示没有可用版本
        val latest: LatestRelease? =
            if (latestElement != null && latestElement !is JsonNull) {
                // A latest that is present but neither null nor an object, for example a string,
                // is an error rather than meaning no version.
                if (latestElement !is JsonObject) {
                    return Err(contractViolation("latest 既不是对象也不是 null", body))
                }
                // If any required field inside latest is bad, the whole response fails, not just
                // latest.
                parseLatest(latestElement)
                    ?: return Err(
                        contractViolation("latest 块不合契约（缺字段或 sha256 形状不对）", body),
                    )
            } else {
                null
            }

        val minSupported = getIntField("minSupportedVersionCode", root)
            ?: return Err(contractViolation("缺 minSupportedVersionCode", body))
        // Only an unquoted true or false passes; a quoted "true" or the number 1 is treated as
        // missing.
        val forceUpdate = (root["forceUpdate"] as? JsonPrimitive)
            ?.takeIf { !it.isString }
            ?.content
            ?.toBooleanStrictOrNull()
            ?: return Err(contractViolation("缺 forceUpdate", body))
        return Ok(VersionCheckResult(latest, minSupported, forceUpdate))
    }

    private fun parseLatest(obj: JsonObject): LatestRelease? {
        val versionCode = getIntField("versionCode", obj) ?: return null
        val versionName = getStringField("versionName", obj)
            ?.takeIf { it.isNotBlank() }
            ?: return null
        // apk is required, but a malformed patch block below only becomes null, since its parse
        // result is not checked.
        val apk = (obj["apk"] as? JsonObject)?.let { parseFileInfo(it) }
            ?: return null
        val changelog = getStringField("changelog", obj)
        val publishedAt = getLongField("publishedAt", obj) ?: 0L
        val patch = (obj["patch"] as? JsonObject)?.let { parseFileInfo(it) }
        return LatestRelease(versionCode, versionName, changelog, publishedAt, apk, patch)
    }

    fun parseFileInfo(obj: JsonObject): FileInfo? {
        val url = getStringField("url", obj)?.takeIf { it.isNotBlank() }
            ?: return null
        // Zero, negative or absent sizes all reject the file block.
        val size = getLongField("size", obj)?.takeIf { it > 0L }
            ?: return null
        // Any mix of upper- and lower-case hex is accepted, then stored lowercased.
        val sha = getStringField("sha256", obj)
            ?.takeIf { isSha256(it) }
            ?.lowercase()
            ?: return null
        return FileInfo(
            url = url,
            size = size,
            sha256 = sha,
        )
    }

    fun getStringField(
        k: String,
        obj: kotlinx.serialization.json.JsonObject,
    ): String? =
        (obj[k] as? JsonPrimitive)
            ?.let { if (it.isString) it.content else null }

    /**
     * JSON null and booleans also give null, because their content does not parse as a number; so
     * do values beyond Int range or with a fraction, such as 1.5.
     */
    fun getIntField(
        k: String,
        obj: kotlinx.serialization.json.JsonObject,
    ): Int? =
        (obj[k] as? JsonPrimitive)?.let {
            if (it.isString) null
            else it.content.toIntOrNull()
        }

    fun getLongField(
        k: String,
        obj: kotlinx.serialization.json.JsonObject,
    ): Long? =
        (obj[k] as? JsonPrimitive)?.let {
            if (it.isString) null
            else it.content.toLongOrNull()
        }

    private fun isSha256(s: String): Boolean =
        s.length ==
            64 && s.all { ch ->
                ch in '0'..'9' || ch in 'a'..'f' || ch in
                    'A'..'F'
            }
}
