package app.live

import app.translation.state.ReconnectPhase

/** Reconnect progress as the status bar shows it. */
data class ReconnectUi(val state: ReconnectPhase, val attempt: Int, val delayMs: Long)

typealias ReconnectInfo = ReconnectUi
