/*
 * Clears a session's translation in storage, then clears the on-screen result and bumps the usage
 * counter.
 */
package app.navigation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * 清空译文：先清存储里的译文，再把界面上的译文也清掉，并递增计数。
 */
internal class ClearTranslateTask(
    private val container: AppContainer,
    private val sessionId: String,
    private val translationResult: MutableState<String?>,
    private val usageCounter: MutableIntState,
) {
    suspend fun run() {
        // If this throws, the screen state and the counter are left untouched.
        container.requestClient().sessions.clearTranslation(sessionId)
        translationResult.value = null
        usageCounter.intValue++
    }
}
