/*
 * Holds the two reconnect phases.
 */
package app.translation.state

enum class ReconnectPhase { IDLE, RECONNECTING }

/**
 * ReconnectState is a second name for ReconnectPhase.
 */
typealias ReconnectState = ReconnectPhase
