package app.navigation

import app.live.TermsCodec
import app.live.TransportDisconnectedException
import app.model.FrameCodec
import app.model.KnownMessage
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The live session's WebSocket: JSON frames {"t","d"} both ways and binary PCM audio frames
 * upward. [url] is read at each [connect], so it follows the server-address setting.
 */
class MessageChannel(
    private val url: () -> String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    private class Connection(val socket: WebSocket, val frames: Channel<Any>) {
        /** Set by the one collector that takes this connection's frames. */
        val taken = AtomicBoolean(false)
    }

    // An ended connection stays current until the next connect or close: its sends fail, and a
    // collector that comes late still gets its end (a connect that fails at once is not missed).
    // Each connection goes to one collector, so one that comes before the next connect waits for it.
    private val current = MutableStateFlow<Connection?>(null)

    /** The raw text side of the socket (term.set goes out through it). */
    val socket: MessageChannel get() = this

    /**
     * Decoded bodies of the current connection's server frames, or the next one's when the current
     * one was already collected (unknown and malformed frames as they are). Ends normally when the server closes with 1000; any other end throws
     * [TransportDisconnectedException].
     */
    val incoming: Flow<Any> = flow {
        val connection = current.first { it != null && it.taken.compareAndSet(false, true) }!!
        for (message in connection.frames) {
            emit(message)
        }
    }

    /** Opens a new connection, closing the one before. */
    fun connect() {
        close()
        val frames = Channel<Any>(Channel.UNLIMITED)
        val request = Request.Builder().url(url()).build()
        val socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = runCatching { FrameCodec.decode(Json.parseToJsonElement(text)) }
                    .getOrElse { app.model.MalformedMessage(it.message ?: "帧解析失败") }
                frames.trySend(if (message is KnownMessage) message.body else message)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                ended(code, reason)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                ended(code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                frames.close(TransportDisconnectedException(t.message ?: t::class.java.simpleName, true, response?.code == 401))
            }

            private fun ended(code: Int, reason: String) {
                frames.close(
                    if (code == 1000) null else TransportDisconnectedException(reason.ifBlank { "code $code" }, code != 1008, reason == "AUTH_EXPIRED"),
                )
            }
        })
        current.value = Connection(socket, frames)
    }

    suspend fun send(message: Any) = sendText(TermsCodec.encode(message))

    suspend fun sendMessage(message: Any) = send(message)

    suspend fun sendAudio(frame: ByteArray) = sendBytes(frame.toByteString())

    fun sendText(text: String) {
        val socket = current.value?.socket ?: throw TransportDisconnectedException("未连接", true, false)
        if (!socket.send(text)) throw TransportDisconnectedException("发送失败：连接已关闭", true, false)
    }

    private fun sendBytes(bytes: ByteString) {
        val socket = current.value?.socket ?: throw TransportDisconnectedException("未连接", true, false)
        if (!socket.send(bytes)) throw TransportDisconnectedException("发送失败：连接已关闭", true, false)
    }

    companion object {
        /** The live socket of a server address: http(s)://host → ws(s)://host/v1/live. */
        fun liveUrl(serverAddress: String): String = serverAddress.trimEnd('/').replaceFirst("http", "ws") + "/v1/live"
    }

    /** Closes the current connection normally; its [incoming] ends without an error. */
    fun close() {
        val connection = current.value ?: return
        current.value = null
        connection.socket.close(1000, null)
        connection.frames.close()
    }
}
