package app.navigation

/** How a token refresh for the live session ended. */
enum class RefreshResult { RENEWED, DEAD, UNAVAILABLE }
