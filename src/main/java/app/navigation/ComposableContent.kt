/*
 * Callable composable body that draws one SelectableRow, marked selected when title equals
 * model.id, with PresenterContent(model) remembered as the row's content.
 */
package app.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda

/** 条目内容；[title] 与 [model] 的 id 相同时显示为选中。 */
class ComposableContent(
    val title: String,
    val model: FeedbackPresenter,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed are 2 and the composer allows skipping, the whole group
        // is skipped and no row is emitted.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        SelectableRow(
            title == model.id,
            rememberComposableLambda(1210677351, true, PresenterContent(model), composer, 54),
            composer,
        )
    }
}
