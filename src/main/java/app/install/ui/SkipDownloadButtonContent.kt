/*
 * Button label composable that shows the fixed text "skip download for now" inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object SkipDownloadButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("先不下载")
    }
}
