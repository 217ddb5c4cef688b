package app.navigation

import app.error.Result

/**
 * The account as the live screen needs it: whether someone is signed in, the quota left, and the
 * access token for the live server (renewed on AUTH_EXPIRED). The container wires these to the
 * sign-in session.
 */
class AccountService(
    val isLoggedIn: () -> Boolean,
    val remainingMs: () -> Long?,
    val accessToken: () -> String?,
    val refreshToken: suspend () -> Result<String>,
)
