package app.audio

import android.media.AudioAttributes

/** The player's audio attributes request; RequestCallback builds platform attributes from it. */
class AudioPolicy

/** Allowed capture policy (API 29+). */
object CapturePolicy {
    fun apply(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}

/** Spatialization behaviour (API 32+). */
object SpatializationPolicy {
    fun apply(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
