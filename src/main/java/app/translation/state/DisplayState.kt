package app.translation.state

/** A status line with its text. */
interface DisplayState {
    val text: String
}
