/*
 * Holds the update settings state and six click callbacks and, when invoked inside a ColumnScope,
 * passes all of them unchanged to updateBlock, which draws the content.
 */
package app.install.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.base.ActionCallback
import app.ui.base.ClickAction

class SettingsContent(
    private val state: UpdateSettingsUi,
    private val onLoginClick: ActionCallback,
    private val onLogoutClick: ActionCallback,
    private val onFeedbackClick: ClickAction,
    private val onInstallClick: ClickAction,
    private val onAccountClick: ClickAction,
    private val onRateClick: ClickAction,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Login and logout are ActionCallback while the other four are ClickAction, so these types
        // have to match updateBlock's parameters.
        updateBlock(
            state = state,
            onLoginClick = onLoginClick,
            onLogoutClick = onLogoutClick,
            onFeedbackClick = onFeedbackClick,
            onInstallClick = onInstallClick,
            onAccountClick = onAccountClick,
            onRateClick = onRateClick,
        )
    }
}
