/*
 * Routes a setting change to work. Most kinds cast the value and launch one save job in scope,
 * returning before the job runs. Kind 1 also updates the live presenter at once.
 */
package app.navigation

import app.profiles.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 设置面板各项的单参数回调，按 [kind] 分派到对应的协程任务。
 */
class SettingsHandlers(
    val scope: CoroutineScope,
    val owner: AppContainer,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0–8 have their own jobs, and 9 or any other value saves the auto-summary flag; a
        // value of the wrong type for the kind throws ClassCastException before any job starts.
        when (kind) {
            0 -> { val sceneKey = (value as String); scope.launch { saveSceneJob(owner, sceneKey) } }
            // The save job and the in-memory update run independently, so the presenter reflects
            // the toggle even before saving finishes.
            1 -> {
                val ctrl = (value as Boolean)
                scope.launch { summaryToggleJob(owner, ctrl) }
                val presenter = owner.livePresenter
                presenter.settings = presenter.settings.copy(aiAutoSummary = ctrl)
                val termSettings = presenter.termSettings
                termSettings.setAutoSummary(ctrl)
                val text = "AI 自动总结术语："
                    .plus(if (ctrl) "已开启" else "已关闭（此后不再入库）")
                presenter.logger.info("LivePresenter", text)
                // Term settings go to termSink only when a glossary is selected; render runs in
                // both cases.
                if (termSettings.current().glossaryId != null) {
                    presenter.termSink.submit(termSettings.snapshot())
                }
                presenter.render()
            }
            2 -> { val enabled = (value as Boolean); scope.launch { saveDraftLayerJob(owner, enabled) } }
            3 -> { val enabled = (value as Boolean); scope.launch { saveMaskJob(owner, enabled) } }
            4 -> { val sizeSp = (value as Float); scope.launch { saveFontSizeJob(owner, sizeSp) } }
            5 -> { val enabled = (value as Boolean); scope.launch { saveRecordingEnabledJob(owner, enabled) } }
            6 -> { val enabled = (value as Boolean); scope.launch { saveUpdateAutoCheckJob(owner, enabled) } }
            7 -> { val profile = (value as Profile); scope.launch { applyProfileJob(owner, profile) } }
            8 -> { val presetId = (value as String); scope.launch { saveScenePresetJob(owner, presetId) } }
            else -> { val enabled = (value as Boolean); scope.launch { autoSummaryJob(owner, enabled) } }
        }
    }
}
