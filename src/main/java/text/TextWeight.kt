package text

import androidx.compose.ui.text.font.FontWeight

/** The font weights the update dialogs' Java pieces name. */
enum class TextWeight(val weight: FontWeight) {
    NORMAL(FontWeight.Normal),
    MEDIUM(FontWeight.Medium),
}
