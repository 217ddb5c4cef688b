/*
 * Saves one AI-summarized term pair through the presenter's termsFetcher, then logs the outcome.
 * An exception is logged and treated as not saved; only SilentLogger.describeLength output of the
 * term text is logged.
 */
package app.live

import app.error.SilentLogger
import app.model.TermAuto
import kotlinx.coroutines.CoroutineScope

class TermMemorySaver(
    private val presenter: LivePresenter,
    private val termPair: TermAuto,
) {
    // 入库 AI 总结出的术语。保存失败只记日志，按未入库处理。
    suspend fun invoke(scope: CoroutineScope) = scope.saveTerm()

    suspend fun CoroutineScope.saveTerm() {
        // getOrDefault(false) turns a thrown save into false, so the log below still runs.
        val ok = runCatching {
            presenter.termsFetcher.saveTerm(termPair)
        }.onFailure {
            presenter.logger.logError(
                "LivePresenter",
                "AI 术语入库失败：${SilentLogger.describeLength(termPair.term)}",
                it,
            )
        }.getOrDefault(false)
        // Runs on success and on failure, naming the term as stored or not.
        presenter.logger.log(
            "LivePresenter",
            "AI 总结术语「${SilentLogger.describeLength(termPair.term)}」→「${SilentLogger.describeLength(termPair.translation)}」${if (ok) "（已入库，可删可改）" else "（没入库）"}",
        )
    }
}
