package app.install.ui

import kotlin.math.abs

/** The subtitle size choices; [scale] is the text size in sp, stored as the font size setting. */
enum class SubtitleSize(val label: String, val scale: Float) {
    SMALL("小", 22f),
    STANDARD("标准", 28f),
    LARGE("大", 36f),
    HUGE("特大", 48f);

    companion object {
        val DEFAULT = STANDARD

        /** The choice nearest to a stored size. */
        fun of(sp: Float): SubtitleSize = entries.minBy { abs(it.scale - sp) }
    }
}
