/*
 * Shows the mailbox address and account buttons, centred in a full-width column. Both the text and
 * which primary button appears come from state.loggedIn and state.accountEmail. Clicks are passed
 * straight to onSignIn or onSignOut, so the section holds no state of its own and shows a sign-in
 * change only when it is rebuilt with a new SettingsState.
 */
package app.install.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.language.ButtonShape
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors

class MailboxSection(
    val state: SettingsState,
    val onSignOut: () -> Unit,
    val onSignIn: () -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) = composer.compose {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.gap),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("邮箱", style = MaterialTheme.typography.bodyMedium)
            // A missing or blank address falls back to the login status.
            val text = state.accountEmail?.takeIf { it.isNotBlank() }
                ?: if (state.loggedIn) "账号信息读取中…" else "未登录"
            // Example: a null accountEmail with loggedIn true shows "账号信息读取中…", an address of "
            // " with loggedIn false shows "未登录", and any non-blank address is shown as it is.
            Text(
                text,
                color = ThemeAccessors.colors.onSurface,
                style = MaterialTheme.typography.bodySmall
            )
            // The empty Spacer gets its height only from the vertical padding, which leaves a gap
            // of twice Dimens.gap between the text and the buttons.
            Spacer(modifier = Modifier.padding(vertical = Dimens.gap))
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.rowGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only one of the two primary buttons is composed: an outlined sign-out button
                // when logged in, and a filled sign-in button otherwise.
                if (state.loggedIn) {
                    OutlinedButton(
                        onClick = onSignOut,
                        shape = RoundedCornerShape(ButtonShape.rounded),
                        content = InstallDialogComposables.signOutLabel.content
                    )
                } else {
                    Button(
                        onClick = onSignIn,
                        shape = RoundedCornerShape(ButtonShape.rounded),
                        content = InstallDialogComposables.signInLabel.content
                    )
                }
                OutlinedButton(
                    onClick = onSignIn,
                    shape = RoundedCornerShape(ButtonShape.rounded),
                    content = InstallDialogComposables.secondaryButtonLabel.content
                )
            }
        }
    }
}
