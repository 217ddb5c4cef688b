/*
 * Renders a fixed escaped label, used inside ItemRow's edit TextButton.
 */
package app.glossary2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object EditButton {
    @Composable operator fun invoke() { Text("\u4fee\u6539") }
}
