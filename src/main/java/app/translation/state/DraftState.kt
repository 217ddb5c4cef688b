/*
 * Line state that pairs draft text with the mask spans over it.
 */
package app.translation.state

import app.model.MaskSpan

data class DraftState(
    override val text: String,
    val masks: List<MaskSpan>,
) : LineState {
    override fun toString(): String = "Draft(text=$text, masks=$masks)"
}
