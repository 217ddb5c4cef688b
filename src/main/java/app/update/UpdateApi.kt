/*
 * Queries the version endpoint for a channel and version code and returns a Result instead of
 * throwing, except when the coroutine is cancelled. The URL is built and validated first, and the
 * OkHttp call is then bridged into the coroutine through RequestCallback. The reply's status picks
 * the outcome: 2xx bodies go to JsonParsing.parseLatestVersion, and other codes become an AppError
 * carrying the first 200 characters of the body.
 */
package app.update

import app.error.AppError
import app.error.Err
import app.error.Logger
import app.error.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class UpdateApi(
    private val baseUrl: String,
    private val client: OkHttpClient,
    private val logger: Logger,
) {
    private val versionPath: String =
        "/v1/app/version"

    /** 向服务端查询版本。 */
    suspend fun checkUpdate(
        channel: String,
        versionCode: Int,
    ): Result<VersionCheckResult> {
        // Trimming every trailing slash leaves exactly one slash where baseUrl joins versionPath.
        val endpoint = baseUrl.trimEnd('/') + versionPath
        // 非法 URL 时 toHttpUrl 抛出异常
        val url =
            runCatching {
                // addQueryParameter encodes channel, so characters such as & or spaces in it
                // cannot break the query.
                endpoint.toHttpUrl().newBuilder()
                    .addQueryParameter("channel", channel)
                    .addQueryParameter(
                        "versionCode", versionCode.toString(),
                    )
                    .build()
            }.getOrElse {
                return Err(
                    AppError(
                        code = "LOCAL_NETWORK_UNREACHABLE",
                        cause = it,
                        technicalMessage =
                            "版本接口地址不合法：$endpoint",
                    ),
                )
            }

        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/json")
            // 关闭中间层缓存
            .header("Cache-Control", "no-cache")
            .build()

        val replyObj = runCatching {
            val reply = suspendCancellableCoroutine<Reply> { resume ->
                val call = client.newCall(request)
                // Cancelling the coroutine cancels the HTTP call; the isActive checks in
                // RequestCallback then drop whatever the call reports.
                resume.invokeOnCancellation { call.cancel() }
                call.enqueue(RequestCallback(resume))
            }
            reply
        }.getOrElse {
            // A cancelled caller stays cancelled. Every other exception raised while waiting for
            // the call is logged and returned as an Err instead of being thrown.
            if (it is CancellationException) throw it
            logger.warn(
                "UpdateApi",
                "版本检查失败：${it.message}",
                it,
            )
            return Err(
                AppError(
                    code =
                        "LOCAL_NETWORK_UNREACHABLE",
                    cause = it,
                    technicalMessage = "版本检查",
                ),
            )
        }

        val body = replyObj.body
        // Only the status decides the branch, so a non-2xx body is never parsed, even if it is
        // valid JSON.
        return when (replyObj.code) {
            in 200..299 -> JsonParsing.parseLatestVersion(body)
            else -> {
                // 400 → BAD_MESSAGE，429 → RATE_LIMITED，其余 → INTERNAL；
                // 5xx 与 429 可重试
                val isHttpError = (replyObj.code >= 500 || replyObj.code == 429)
                // For example, 503 and 429 are retryable while 400 and 404 are not, and 404 and
                // 503 both carry INTERNAL.
                Err(
                    AppError(
                        code =
                            if (replyObj.code == 400) "BAD_MESSAGE"
                            else if (replyObj.code == 429) "RATE_LIMITED"
                            else "INTERNAL",
                        technicalMessage = "版本检查失败（HTTP ${replyObj.code}）",
                        recoverable = isHttpError,
                        rawSnippet =
                            body.take(200),
                    ),
                )
            }
        }
    }
}
