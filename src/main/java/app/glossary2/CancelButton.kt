/*
 * Renders one fixed text label, written as Unicode escapes, as a callable composable.
 */
package app.glossary2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object CancelButton {
    @Composable operator fun invoke() { Text("\u53d6\u6d88") }
}
