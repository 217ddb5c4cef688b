package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** OutlinedButton 里的「导出 Markdown」文字。 */
val ExportMarkdownButton: @Composable RowScope.() -> Unit = {
    Text("导出 Markdown")
}
