/*
 * Renders one fixed text label, written as Unicode escapes, as a callable composable.
 */
package app.glossary2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ClearButton {
    @Composable operator fun invoke() { Text("\u6e05\u7a7a") }
}
