package app.glossary2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Renders a fixed escaped text label, the same string that ConfirmSaveButton uses.
 */
object SaveButton {
    @Composable operator fun invoke() { Text("\u4fdd\u5b58") }
}
