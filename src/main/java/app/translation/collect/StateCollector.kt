/*
 * Tracks which interactions of one kind are still in progress. A start event adds itself to list.
 * An end event removes the start it points to. After every event, target holds whether anything
 * remains.
 */
package app.translation.collect

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the interactions still going in [list] and sets [target] to whether there is any: kind 0
 * follows presses, 1 focus and 2 hovers.
 */
class StateCollector(
    val list: MutableList<Any?>,
    val target: MutableState<Any?>,
    val kind: Int,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (kind) {
            // Presses are tracked separately, so after Press A, Press B and Release A the list
            // still holds B and target stays true.
            0 -> when (value) {
                is PressInteraction.Press -> list.add(value)
                is PressInteraction.Release -> list.remove(value.press)
                is PressInteraction.Cancel -> list.remove(value.press)
            }
            // An Unfocus removes its own Focus.
            1 -> when (value) {
                is FocusInteraction.Focus -> list.add(value)
                is FocusInteraction.Unfocus -> list.remove(value.focus)
            }
            else -> when (value) {
                is HoverInteraction.Enter -> list.add(value)
                is HoverInteraction.Exit -> list.remove(value.enter)
            }
        }
        // This also runs for events of other kinds, which leave the list unchanged.
        target.value = list.isNotEmpty()
    }
}
