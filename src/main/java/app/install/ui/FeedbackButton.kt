/*
 * Renders the fixed go-give-feedback label as Text, for use inside a button's RowScope content.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object FeedbackButton {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "去反馈")
    }
}
