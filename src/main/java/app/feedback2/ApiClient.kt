/*
 * Sends HTTP requests to one base URL through OkHttp on the IO dispatcher and turns each outcome
 * into a Result instead of throwing. send resolves the path, builds the request body from the
 * payload type, and runs the call. It maps a 2xx reply to Ok(HttpReply), any other status to an
 * Err built from the JSON error body, and an IOException to a retryable NETWORK error. uploadLogs,
 * uploadCrash and fetchInstallationId encode their input and go through send.
 */
package app.feedback2

import app.error.AppError
import app.error.Err
import app.error.Logger
import app.error.Ok
import app.error.Result
import app.error.SilentLogger
import app.glossary2.ResponseMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

class ApiClient internal constructor(
    baseUrlValue: String,
    interceptors: List<RequestInterceptor>,
    logger: Logger,
) {
    /**
     * Null when the string does not parse, and every later send then returns an INTERNAL error
     * rather than throwing.
     */
    private val baseUrl: HttpUrl? = baseUrlValue.toHttpUrlOrNull()

    init {
        // 仅校验 baseUrlValue 能否解析，解析失败时忽略
        try { baseUrlValue.toHttpUrl() } catch (e: IllegalArgumentException) { }
    }

    /**
     * Interceptors are added in list order, and both connect and read time out after 8 seconds.
     */
    private val client = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()
    private val json = Json { ResponseMapper(28)(this) }

    /** 2xx 给 Ok(HttpReply)；其余状态给 Err（5xx 与网络错误可重试）。 */
    suspend fun send(method: String, path: String, body: RequestPayload? = null): Result<HttpReply> =
        withContext(Dispatchers.IO) {
            val url = baseUrl?.resolve(path) ?: return@withContext Err(AppError("INTERNAL", "服务器地址无效"))
            val requestBody = when (body) {
                is TextBody -> body.json.toRequestBody("application/json".toMediaType())
                is RawBody -> body.bytes.toRequestBody(body.contentType.toMediaType())
                // OkHttp rejects a body on GET and demands one for methods such as POST, so a
                // missing payload becomes an empty body for every method except GET.
                null -> if (method == "GET") null else "".toRequestBody()
            }
            try {
                // use closes the response once the body text has been read.
                client.newCall(Request.Builder().url(url).method(method, requestBody).build()).execute().use { response ->
                    val text = response.body?.string().orEmpty()
                    if (response.isSuccessful) return@use Ok(HttpReply(response.code, text))
                    // A body that is not a JSON object leaves root null, so a 404 gets code
                    // "HTTP_404" and a null message. A 503 with {"code":"BUSY"} gets code BUSY,
                    // retryable true, and at most 200 characters of detail.
                    val root = JsonHelper.parseObject(text)
                    Err(
                        AppError(
                            code = JsonHelper.findString("code", root) ?: "HTTP_${response.code}",
                            message = JsonHelper.findString("message", root),
                            retryable = response.code >= 500,
                            detail = text.take(200),
                        ),
                    )
                }
            } catch (e: IOException) {
                // Only IOException is caught here, so any other exception from the call reaches
                // the caller.
                Err(AppError("NETWORK", "网络不通，请稍后再试", retryable = true, cause = e))
            }
        }

    suspend fun uploadLogs(batch: LogBatch): Result<Unit> =
        send("POST", "/v1/logs", TextBody(json.encodeToString(batch))).map { }

    suspend fun uploadCrash(report: CrashReport): Result<Unit> =
        send("POST", "/v1/crash", TextBody(json.encodeToString(report))).map { }

    suspend fun sendCrashReport(report: CrashReport): Result<Unit> = uploadCrash(report)

    suspend fun fetchInstallationId(): Result<String> =
        send("POST", "/v1/installation").map { ResponseMapper(25)(it.body) as String }

    companion object {
        /**
         * Builds a client with no interceptors and SilentLogger.
         */
        fun create(baseUrl: String): ApiClient = ApiClient(
            baseUrlValue = baseUrl,
            interceptors = emptyList(),
            logger = SilentLogger,
        )
    }
}
