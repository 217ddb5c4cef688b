package app.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** OutlinedButton 里的「返回」文字。 */
val BackButtonContent: @Composable RowScope.() -> Unit = {
    Text("返回")
}
