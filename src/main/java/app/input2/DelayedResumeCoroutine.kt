package app.input2

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.resumeWithException

// Waits [millis] in two steps, then fails the owner's waiting continuation with a PointerEventTimeoutCancellationException.
internal suspend fun CoroutineScope.delayedResume(millis: Long, owner: ResumeOwner) {
    // The two steps sum to millis; with millis at or below zero the first returns at once.
    delay(millis - 1L)
    delay(1L)
    // Does nothing when no continuation is waiting.
    owner.continuation?.resumeWithException(PointerEventTimeoutCancellationException(millis))
}
