package app.model

/**
 * What FrameCodec.decode makes of one server frame.
 */
sealed interface ServerMessage
