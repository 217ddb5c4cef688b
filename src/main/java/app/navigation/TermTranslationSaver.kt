/*
 * Launches saveTranslationJob in scope for each call and returns at once; onDone is passed to the
 * job and is not called here.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 保存术语译文：在 [scope] 中启动保存任务，完成后交给 [onDone]。 */
class TermTranslationSaver(
    val scope: CoroutineScope,
    val viewModel: AppContainer,
    val onDone: (Any?) -> Unit,
) : (String?, String, String) -> Unit {
    override fun invoke(detectedLanguage: String?, term: String, translation: String) {
        scope.launch {
            saveTranslationJob(viewModel, detectedLanguage, term, translation, onDone)
        }
    }
}
