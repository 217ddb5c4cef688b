package app.live

/** A subtitle line as the screen shows it; [id] is its window id. */
data class UiLine(
    val id: Int,
    val translatedText: String,
    val sourceText: String,
    val position: Int,
    val isFinal: Boolean = false,
)
