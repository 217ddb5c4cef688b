package app.translation.state

/** A subtitle line's state: a draft still changing or a final line. */
sealed interface LineState {
    val text: String
}
