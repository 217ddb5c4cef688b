package app.input2

import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.coroutines.Continuation

/** A pointer input handler; [continuation] is the one waiting for the next event, if any. */
internal interface ResumeOwner {
    val continuation: Continuation<PointerEvent>?
}
