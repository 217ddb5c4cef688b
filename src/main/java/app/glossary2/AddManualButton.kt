/*
 * Renders one fixed text label, written as Unicode escapes, as a callable composable.
 */
package app.glossary2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AddManualButton {
    @Composable operator fun invoke() { Text("+ \u624b\u52a8\u6dfb\u52a0") }
}
