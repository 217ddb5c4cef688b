/*
 * Shows the fixed log-in label inside a row.
 */
package app.auth3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.LoginButtonText() {
    Text("登录")
}
