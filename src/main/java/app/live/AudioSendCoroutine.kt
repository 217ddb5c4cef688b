package app.live

internal suspend fun LiveController.sendAudio(frame: ByteArray) {
    try {
        channel.sendAudio(frame)
    } catch (e: Throwable) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        // A failed send is only logged, and the session clock stays where it was.
        logger.warn("LiveController", "音频帧发送失败", e)
        return
    }
    // The session clock advances by 20 for each frame that went out.
    session.audioSentMs += 20L
    session.applyEvents(emptyList())
    publishState(emptyList())
}
