/*
 * Builds animation specs that switch off when the system animator-duration scale is zero or below.
 * Every duration and delay passes through scaled, which returns 0 in that case and the value
 * unchanged otherwise. The alias methods and the enter and exit transitions all route through
 * tween, and easing is chosen by MotionPhase.
 */
package app.ui.language

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut

// Transition specs that honor the system animator-duration scale: a scale of 0 or less ("animations off") zeroes every duration
class MotionSpecs(val scale: Float) {
    private val reduceMotion: Boolean
        get() = scale <= 0.0f
    /**
     * Scale acts only as an on/off switch. For example, scale 0.5 still yields 300 for 300, while
     * scale 0 yields 0.
     */
    fun scaled(millis: Int): Int = if (reduceMotion) 0 else millis

    fun <T> tween(
        durationMillis: Int,
        direction: MotionPhase = MotionPhase.ENTER,
        delayMillis: Int = 0,
    ): TweenSpec<T> = TweenSpec(scaled(durationMillis), scaled(delayMillis), easing(direction))

    // Names the callers use for tween, scaled and scale.
    fun <T> spec(durationMillis: Int, phase: MotionPhase = MotionPhase.ENTER): TweenSpec<T> = tween(durationMillis, phase)
    fun <T> transitionSpec(durationMillis: Int): TweenSpec<T> = tween(durationMillis)
    fun <T> tweenSpec(durationMillis: Int): TweenSpec<T> = tween(durationMillis)
    fun duration(millis: Int): Int = scaled(millis)
    fun scaledDuration(millis: Int): Int = scaled(millis)
    val animationScale: Float get() = scale

    // Screen transitions of the navigation host.
    val enter: EnterTransition get() = fadeIn(tween(180))
    /**
     * Exit is shorter than enter (120 vs 180 ms) and uses EXIT easing. Both getters build a new
     * transition on each read.
     */
    val exit: ExitTransition get() = fadeOut(tween(120, MotionPhase.EXIT))

    override fun toString(): String = "MotionSpecs(scale=$scale, reduceMotion=$reduceMotion)"

    companion object {
        /**
         * ENTER uses FastOutSlowIn easing and EXIT uses LinearOutSlowIn.
         */
        fun easing(direction: MotionPhase): Easing = when (direction) {
            MotionPhase.ENTER -> FastOutSlowInEasing
            MotionPhase.EXIT -> LinearOutSlowInEasing
        }
    }
}

enum class MotionPhase { ENTER, EXIT }
