/*
 * Composable body for a confirmation prompt that joins the pending source and target with an
 * arrow.
 */
package app.ui.language

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// Confirmation prompt text for a pending source → target pair.
internal class ConfirmPairContent(
    private val pendingSource: String,
    private val pendingTarget: String,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips emitting when the change flags mark the call unchanged and the composer allows
        // skipping.
        if ((changed and 3) == 2 && composer.skipping) { composer.skipToGroupEnd(); return }
        val content: @Composable () -> Unit = { Text("确认使用 " + pendingSource + " → " + pendingTarget + " ？") }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
