/*
 * Button label composable that shows the fixed text "download over mobile data" inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object MobileDataDownloadButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("用流量下载")
    }
}
