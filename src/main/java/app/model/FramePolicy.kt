package app.model

object FramePolicy {
    /**
     * Frame types only the client sends; FrameCodec rejects them when they arrive from the server.
     */
    val clientFrameTypes: Set<String> = setOf(
        "hello", "session.start", "session.stop", "ack", "client.log", "term.set", "ping",
    )
}
