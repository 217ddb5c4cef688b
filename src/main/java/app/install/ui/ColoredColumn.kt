/*
 * Wraps caller-supplied composable content in a full-width, start-aligned Column painted with the
 * theme's background color.
 */
package app.install.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.ui.language.ThemeAccessors

class ColoredColumn(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The background comes after fillMaxWidth, so the color spans the whole width rather than
        // only the content.
        Column(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().background(ThemeAccessors.colors.background),
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
