// The theme under the names the account screens import from `common`.
package common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.language.MinTouchTargetSize

typealias AppTheme = app.ui.language.ThemeAccessors

typealias Corners = app.ui.language.Corners

@Composable
fun ModuleDivider(modifier: Modifier = Modifier) = app.ui.language.ModuleDivider(modifier)

object TouchTarget {
    val minSize = MinTouchTargetSize
}
