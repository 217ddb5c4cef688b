/*
 * Row-scoped composable content that shows the label the instance was built with, as plain text.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Outlined-button content that shows [label]. */
class LabeledOutlinedButton(val label: String) {
    @Composable
    operator fun RowScope.invoke() {
        Text(label)
    }
}
