// The theme under the names the account cards and other screens import from `theme`.
package theme

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.AppColors

typealias AppTheme = app.ui.language.ThemeAccessors

typealias Corners = app.ui.language.Corners

typealias Sizes = app.ui.language.Sizes

typealias TextSizes = app.ui.language.TextSizes

// Typography styles under the letters of their place in material3's Typography.
val Typography.g: TextStyle get() = titleLarge
val Typography.k: TextStyle get() = bodyMedium
val Typography.l: TextStyle get() = bodySmall
val Typography.o: TextStyle get() = labelSmall

val FontWeight.Companion.t: FontWeight get() = FontWeight.Medium
val FontWeight.Companion.u: FontWeight get() = FontWeight.SemiBold

val AppColors.statusActive: Color get() = success
val AppColors.statusInactive: Color get() = textSecondary
