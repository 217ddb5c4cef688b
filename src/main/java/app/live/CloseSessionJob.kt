package app.live

import app.model.SessionStop
import app.model.StopReason
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Ends the live session: session.stop with [reason], then the socket is closed once session.ended
 * has come back (or after 3 s without it).
 */
class CloseSessionJob(private val controller: LiveController, private val reason: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching { controller.channel.send(SessionStop(StopReason(reason))) }
            .onFailure { controller.logger.warn("LiveController", "session.stop 发送失败", it) }
        withTimeoutOrNull(3_000L) {
            while (controller.session.state.phase != LivePhase.ENDED) {
                kotlinx.coroutines.delay(50L)
            }
        }
        controller.channel.close()
    }
}
