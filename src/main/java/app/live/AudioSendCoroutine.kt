package app.live

internal suspend fun LiveController.sendAudio(frame: ByteArray) {
    try {
        channel.sendAudio(frame)
    } catch (e: Throwable) {
        // Failures, cancellation included, are only logged, so the clock update below always runs.
        logger.warn("LiveController", "音频帧发送失败", e)
    }
    // The session clock advances by 20 whether or not the frame went out.
    session.audioSentMs += 20L
    session.applyEvents(emptyList())
    publishState(emptyList())
}
