package app.live

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun LiveController.sendAudio(frame: ByteArray) {
    try {
        channel.sendAudio(frame)
    } catch (e: Throwable) {
        // A cancelled coroutine ends here. A failed send (TransportDisconnectedException is a
        // CancellationException too) is only logged, and the session clock stays where it was.
        currentCoroutineContext().ensureActive()
        logger.warn("LiveController", "音频帧发送失败", e)
        return
    }
    // The session clock advances by 20 for each frame that went out.
    session.audioSentMs += 20L
    session.applyEvents(emptyList())
    publishState(emptyList())
}
