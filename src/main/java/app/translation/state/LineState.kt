package app.translation.state

/** A subtitle line's text, still a draft or already final. */
sealed interface LineState {
    val text: String
}
