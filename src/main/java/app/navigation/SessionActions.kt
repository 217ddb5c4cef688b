package app.navigation

import app.auth2.LoggedIn
import app.auth2.SessionManager
import app.live.LivePresenter
import kotlinx.coroutines.launch
import app.auth2.signOut as endSession

// What the shell asks of the sign-in session (app/auth2) and the live presenter (app/live).

/** A sign-in went through: the session holds the email until the account record is read. */
fun SessionManager.onSignedIn(email: String) {
    state.value = LoggedIn(email, null)
    logger.info("AuthSession", "登录态已建立（$email）")
    refreshSession()
}

/** Signs out in the session's scope (server revoke, then local clear). */
fun SessionManager.signOut() {
    scope.launch { endSession() }
}

/** The plan's purchase address, as the live screen's shop button uses it. */
fun LivePresenter.updatePlan(purchaseUrl: String?) {
    synchronized(this) {
        _uiState.value = _uiState.value.copy(purchaseUrl = purchaseUrl)
    }
}
