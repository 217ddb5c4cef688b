@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.activity.BackEventCompat
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Follows a predictive back gesture: prepares the top two back stack entries for the
 * transition, tracks the gesture progress and pops the top entry once the gesture completes.
 */
class BackGestureHandler(
    val navigator: ComposeNavigator,
    val progress: MutableFloatState,
    val backStack: State<List<NavBackStackEntry>>,
    val inPredictiveBack: MutableState<Boolean>
) {
    /**
     * Requires at least two back stack entries: with one entry the index size - 2 throws, and with
     * none the !! throws.
     */
    suspend operator fun invoke(backEvents: Flow<BackEventCompat>) {
        // Starts each gesture from zero progress.
        progress.floatValue = 0f
        val currentEntry = backStack.value.lastOrNull()!!
        navigator.prepareForTransition(currentEntry)
        navigator.prepareForTransition(backStack.value[backStack.value.size - 2])
        try {
            backEvents.collect(SwitchCollector(inPredictiveBack, 0, progress))
            inPredictiveBack.value = false
            // The top entry is popped only after the gesture flow finishes normally.
            navigator.popBackStack(currentEntry, false)
        } catch (e: CancellationException) {
            inPredictiveBack.value = false
        }
    }
}
