/*
 * Renders a fixed account-and-points label, with a trailing arrow, as Text inside a RowScope.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object AccountPointsButton {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "账号与点数 ›",
        )
    }
}
