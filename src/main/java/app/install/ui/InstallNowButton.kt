/*
 * Renders the fixed install-now label as Text within a RowScope for a button slot.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object InstallNowButton {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "立即安装")
    }
}
