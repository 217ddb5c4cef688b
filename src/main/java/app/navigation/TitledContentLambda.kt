/*
 * Draws a tab chip for one item, selected when title equals item.itemTitle, with itemContent as
 * its content.
 */
package app.navigation

import androidx.compose.runtime.Composable

internal class TitledContentLambda(private val title: String, private val item: FeedbackPresenter) {
    @Composable
    operator fun invoke() {
        AppRoutes.tabSelectionChip(title == item.itemTitle) {
            itemContent(item)
        }
    }
}
