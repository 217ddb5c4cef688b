package settings

/** The sign-in session, under the name the container gives it. */
typealias Preferences = app.auth2.SessionManager
