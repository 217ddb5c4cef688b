package K

import androidx.compose.foundation.interaction.PressInteraction

/** Shifts presses by the packed offset [a]; [b] maps each original press to its shifted copy. */
abstract class n_2 {
    abstract val a: Long
    abstract val b: MutableMap<PressInteraction.Press, PressInteraction.Press>
}
