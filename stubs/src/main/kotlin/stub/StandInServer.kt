// Stand-in for the translation service's server, which can't be had here: one small HTTP and
// WebSocket server over okhttp's mockwebserver. Each area of the app adds its routes in a file of
// its own beside this one and one line in `routes` below. Not the real service: sign-in, billing
// and speech recognition are plain stand-ins.
package stub

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

/** One route: answers a request, or null when the path is not its own. */
fun interface Route {
    fun answer(request: RecordedRequest, server: StandInServer): MockResponse?
}

class StandInServer(port: Int = 0) : AutoCloseable {
    private val routes: List<Route> = listOf<Route>(
        AuthRoutes,
        ShopRoutes,
        FeedbackRoutes,
        LiveRoutes,
        UpdateRoutes(),
    )

    /** State the routes share (accounts, tokens, ...), keyed by the route that owns it. */
    val state = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** While down, every request is answered 503 (the service unreachable). */
    @Volatile var down = false

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (down) json(503, buildJsonObject { put("code", "UNAVAILABLE"); put("message", "服务暂时不可用") }) else routes.firstNotNullOfOrNull { it.answer(request, this@StandInServer) }
                    ?: json(404, buildJsonObject { put("code", "NOT_FOUND"); put("message", "no route ${request.path}") })
        }
        start(InetAddress.getLoopbackAddress(), port)
    }

    /** The address the app's server setting is pointed at, e.g. http://127.0.0.1:8787 */
    val baseUrl: String get() = server.url("/").toString().trimEnd('/')

    /** Prints a line on the stand-in's console (sign-in codes go here). */
    fun console(line: String) = println("[stand-in] $line")

    // On a busy machine a connection thread may outlast mockwebserver's 5 s wait: the port is closed by then.
    override fun close() = try { server.shutdown() } catch (e: java.io.IOException) { console("shutdown: ${e.message}") }
}

fun json(status: Int, body: JsonElement): MockResponse =
    MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body.toString())

fun main(args: Array<String>) {
    val server = StandInServer(args.firstOrNull()?.toInt() ?: 8787)
    server.console("listening on ${server.baseUrl}")
    Thread.currentThread().join()
}
