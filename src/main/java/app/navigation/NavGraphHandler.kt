/*
 * Returns one of three callbacks picked by index, and each case casts the loosely typed arguments
 * in its own way. Index 0 takes an activity result, writes the pending export text to the returned
 * Uri and posts a status message. Index 1 launches launchedClear for a session id. Any other index
 * registers every app route on a NavGraphBuilder.
 */
package app.navigation

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import ui.StatusMessage

fun NavGraphHandler(
    i: Int,
    appState: AppContainer,
    state: MutableState<*>,
    target: Any?,
    extra: Any?
): (Any?) -> Unit {
    return when (i) {
        0 -> { o ->
            val result = o as ActivityResult
            // Nothing happens unless the result is RESULT_OK, carries a Uri, and an export is
            // pending.
            val uri = result.data?.data
            val pending = state.value as PendingExport?
            if (result.resultCode == Activity.RESULT_OK && uri != null && pending != null) {
                val exporter = appState.exporter.value
                val text = pending.text
                // 把导出的文本写入用户所选位置
                val writeResult: Result<Unit> = runCatching {
                    // checkNotNull turns a null stream into an IllegalStateException, which
                    // runCatching folds into Err like any write failure.
                    val stream = checkNotNull(exporter.context.contentResolver.openOutputStream(uri)) {
                        "系统没有给出可写的输出流"
                    }
                    // use closes the stream even if write throws.
                    stream.use { it.write(text.toByteArray(Charsets.UTF_8)) }
                }.fold(
                    onSuccess = { Ok(it) },
                    onFailure = { e ->
                        exporter.logger.error("Export", "写入所选位置失败", e)
                        Err(
                            AppError.create(
                                "LOCAL_UNKNOWN",
                                "保存失败：${e.message ?: e::class.simpleName}",
                                cause = e
                            )
                        )
                    }
                )
                // On success the message names the pending file. On failure it shows the error's
                // display message, or a generic text if there is none.
                val statusMessage = if (writeResult.isOk) {
                    StatusMessage("已保存到所选位置：${pending.fileName}", true)
                } else {
                    StatusMessage(writeResult.error?.displayMessage() ?: "保存失败", false)
                }
                (target as MutableState<StatusMessage>).value = statusMessage
                val tick = extra as MutableIntState
                // The counter is bumped on success and failure alike, after the message is set.
                tick.intValue += 1
            }
        }

        1 -> { o ->
            val sessionId = o as String
            // Cast before launch, so a wrong extra fails in the caller rather than inside the
            // coroutine.
            val tick = extra as MutableIntState
            (target as CoroutineScope).launch {
                launchedClear(appState, sessionId, state, tick)
            }
        }

        else -> { o ->
            val navGraph = o as NavGraphBuilder
            val navController = target as NavHostController
            val selectedState = state as MutableState<(String) -> Unit>
            // These route strings must match the ones passed to navigate elsewhere, such as
            // "history", "shop", "account", "feedback/history" and "auth".
            navGraph.composable("live") { LiveRoute(appState, navController, selectedState) }
            navGraph.composable("history") { HistoryRoute(appState) }
            navGraph.composable("glossary") { GlossaryRoute(appState, selectedState) }
            navGraph.composable("account") { AccountRoute(appState, navController) }
            navGraph.composable("shop") { ShopRoute(appState, navController) }
            val scope = extra as CoroutineScope
            navGraph.composable("settings") { SettingsRoute(appState, scope, navController) }
            navGraph.composable("feedback") { FeedbackRoute(appState, navController) }
            navGraph.composable("feedback/history") { FeedbackHistoryComposable(appState, navController) }
            navGraph.composable("auth") { RouteComposable(appState) }
        }
    }
}
