/*
 * Fills an outlined button's row with one text label, shown as given.
 */
package app.glossary2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.OutlinedButtonContent(label: String) {
    Text(label)
}
