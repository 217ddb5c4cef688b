package app.ui.language

import androidx.compose.ui.graphics.Color

// Per-span render style
internal data class SpanVisual(
    val color: Color,
    val background: Color?,
    val underline: Boolean,
    val italic: Boolean,
)
