package app.ui.language

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import androidx.compose.runtime.MutableFloatState

// System animator-scale settings observer; onChange re-reads the
// scale from the resolver and stores it into the scale state.
internal class AnimatorScaleObserver(
    private val resolver: ContentResolver,
    private val durationScale: MutableFloatState,
    handler: Handler,
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        // Runs on the given handler's thread. The raw scale is stored, so MotionSpecs built from
        // it treat 0 or less as animations off.
        durationScale.floatValue = readAnimatorDurationScale(resolver)
    }
}
