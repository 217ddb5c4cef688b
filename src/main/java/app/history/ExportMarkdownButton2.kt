/*
 * Provides row-scoped composable content that shows the fixed text 导出 Markdown as plain text.
 */
package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ExportMarkdownButton2 {
    @Composable
    operator fun RowScope.invoke() {
        Text("导出 Markdown")
    }
}
