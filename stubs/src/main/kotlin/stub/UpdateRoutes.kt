package stub

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * In-app update: `GET /v1/app/version` names the release published with [publish] when it is newer
 * than the caller's versionCode, its size and sha256 read from the APK file as it is now;
 * `GET /v1/app/apk/<file name>` serves that file.
 */
class UpdateRoutes : Route {
    /** A release to offer: the APK file the test or run built, and the server's policy. */
    data class Release(
        val versionCode: Int,
        val versionName: String,
        val apk: File,
        val changelog: String = "",
        val minSupportedVersionCode: Int = 0,
        val forceUpdate: Boolean = false,
        /** Serves the file at this pace (0: at once), so a download's progress can be watched. */
        val bytesPerSecond: Long = 0,
    )

    override fun answer(request: RecordedRequest, server: StandInServer): MockResponse? {
        val url = request.requestUrl ?: return null
        val release = server.state[KEY] as Release?
        return when {
            url.encodedPath == "/v1/app/version" -> {
                val current = url.queryParameter("versionCode")?.toIntOrNull()
                    ?: return json(400, buildJsonObject { put("code", "BAD_MESSAGE"); put("message", "versionCode missing") })
                val offered = release?.takeIf { it.versionCode > current && it.apk.isFile }
                json(200, buildJsonObject {
                    if (offered == null) {
                        put("latest", JsonNull)
                    } else {
                        put("latest", buildJsonObject {
                            put("versionCode", offered.versionCode)
                            put("versionName", offered.versionName)
                            put("changelog", offered.changelog)
                            put("publishedAt", offered.apk.lastModified())
                            put("apk", buildJsonObject {
                                put("url", "/v1/app/apk/" + offered.apk.name)
                                put("size", offered.apk.length())
                                put("sha256", sha256(offered.apk))
                            })
                        })
                    }
                    put("minSupportedVersionCode", release?.minSupportedVersionCode ?: 0)
                    put("forceUpdate", release?.forceUpdate ?: false)
                })
            }
            url.encodedPath.startsWith("/v1/app/apk/") -> {
                val file = release?.apk?.takeIf { it.name == url.pathSegments.last() && it.isFile }
                    ?: return json(404, buildJsonObject { put("code", "NOT_FOUND"); put("message", "no such package") })
                MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(Buffer().write(file.readBytes()))
                    .apply { release?.bytesPerSecond?.takeIf { it > 0 }?.let { throttleBody(it / 4, 250, TimeUnit.MILLISECONDS) } }
            }
            else -> null
        }
    }

    companion object {
        private const val KEY = "update.release"

        /** Offers [release] from now on. */
        fun publish(server: StandInServer, release: Release) {
            server.state[KEY] = release
        }

        private fun sha256(file: File): String =
            MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    }
}
