package app.live

/**
 * The stored settings a live session starts from. showSource/showTarget ask for the draft layer
 * and the masks; termsConfirmed null counts as not confirmed.
 */
data class LivePreferences(
    val showSource: Boolean = true,
    val showTarget: Boolean = true,
    val fontSize: Float = 30.0f,
    val scene: String = "classroom",
    val capture: String = "mic",
    val sourceLang: String = "ru",
    val targetLang: String = "zh",
    val deviceId: String = "",
    val termsConfirmed: Boolean? = null,
    val aiAutoSummary: Boolean = true,
) {
    val sourceLanguage: String get() = sourceLang
    val targetLanguage: String get() = targetLang
}
