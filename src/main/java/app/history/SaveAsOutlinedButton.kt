/*
 * Provides row-scoped composable content that shows the fixed text 另存为… as plain text.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object SaveAsOutlinedButton {
    @Composable
    operator fun RowScope.invoke() {
        Text("另存为…")
    }
}
