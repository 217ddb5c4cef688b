/*
 * Picks the resend text: a countdown while s is positive, otherwise the resend label on the CODE
 * step and the send label elsewhere.
 */
package app.auth3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.ResendLabel(s: Int, state: AuthUi) {
    Text(
        text = when {
            s > 0 -> "${s}s 后可重发"
            state.step == AuthStep.CODE -> "重新发送验证码"
            else -> "发送验证码"
        }
    )
}
