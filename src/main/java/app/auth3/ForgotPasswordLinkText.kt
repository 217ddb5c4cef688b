/*
 * Shows fixed link text that offers to send this email a reset code.
 */
package app.auth3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ForgotPasswordLinkText() {
    Text("忘记密码？给这个邮箱发验证码重置")
}
