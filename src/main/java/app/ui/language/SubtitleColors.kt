package app.ui.language

import androidx.compose.ui.graphics.Color

/** Colors used to draw subtitles. */
data class SubtitleColors(
    /** Color of final text. */
    val finalColor: Color,
    /** Color of draft text. */
    val draftColor: Color,
    /** Color of source text. */
    val sourceColor: Color,
    /** Background of highlighted words while revising. */
    val reviseHighlightBg: Color,
) {
    // Names the subtitle styles and spans read.
    val finalText: Color get() = finalColor
    val text: Color get() = finalColor
    val draftText: Color get() = draftColor
    val mask: Color get() = draftColor
    val sourceText: Color get() = sourceColor
    val highlight: Color get() = reviseHighlightBg

    companion object {
        val Dark = SubtitleColors(packed(DarkSubtitlePalette.finalColor),
            packed(DarkSubtitlePalette.draftColor), packed(DarkSubtitlePalette.sourceColor), packed(DarkSubtitlePalette.reviseHighlightBg))
        val Light = SubtitleColors(packed(LightSubtitlePalette.finalColor),
            packed(LightSubtitlePalette.draftColor), packed(LightSubtitlePalette.sourceColor), packed(LightSubtitlePalette.reviseHighlightBg))
    }
}
