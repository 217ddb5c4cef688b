package app.live

import app.translation.state.ReconnectPhase

/** Reconnect progress as the status bar shows it. */
data class ReconnectInfo(val state: ReconnectPhase, val attempt: Int, val delayMs: Long)

typealias ReconnectUi = ReconnectInfo
