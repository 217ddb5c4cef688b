package app.feedback

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

// The short style names the history screen reads: title, body, small text; medium and semi-bold.
internal val Typography.g: TextStyle get() = titleLarge
internal val Typography.k: TextStyle get() = bodyMedium
internal val Typography.l: TextStyle get() = bodySmall
internal val FontWeight.Companion.t: FontWeight get() = FontWeight.Medium
internal val FontWeight.Companion.u: FontWeight get() = FontWeight.SemiBold
