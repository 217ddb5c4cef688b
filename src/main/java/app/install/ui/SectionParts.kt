package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

// What the older settings sections call by names nothing else defines.

/**
 * Runs [content] on this composer: the sections are composable bodies (ColumnScope content) that
 * are handed their composer, so they compose through it. [content] reads the section's fields,
 * which Compose can't compare, so it never skips.
 */
fun Composer.compose(content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as Any as (Composer, Int) -> Unit)(this, 1)
}

/** FeedbackButton's label, drawn in the row of the button FeedbackSection shows. */
context(RowScope)
@Composable
operator fun FeedbackButton.invoke() = this@RowScope.invoke()
