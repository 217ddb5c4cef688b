/*
 * Renders one of two button labels: a prompt to enable install permission when needsPermission is
 * true, otherwise a plain install label.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class InstallPermissionButton(
    private val needsPermission: Boolean,
) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (needsPermission) "去开启安装权限" else "安装",
        )
    }
}
