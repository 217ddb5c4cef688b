/*
 * Passes auth flow events straight to app.reducer.reduce and adds no logic of its own.
 */
package app.guard

import app.auth3.AuthEvent
import app.auth3.AuthFlowUi

object AuthGuard {
    fun reduce(state: AuthFlowUi, event: AuthEvent, nowMs: Long): AuthFlowUi = app.reducer.reduce(state, event, nowMs)
}
