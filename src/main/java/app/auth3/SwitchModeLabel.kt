/*
 * Shows the mode-switch text for the current AuthMode, with one fixed label for each of the three
 * modes.
 */
package app.auth3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.SwitchModeLabel(s: AuthUi) {
    Text(
        text = when (s.mode) {
            AuthMode.LOGIN -> "改用注册"
            AuthMode.REGISTER -> "改用登录"
            AuthMode.RESET_PASSWORD -> "返回登录"
        }
    )
}
