package app.ui.language

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec

// Transition specs that honor the system animator-duration scale: a scale of 0 or less ("animations off") zeroes every duration
internal class MotionSpecs(val scale: Float) {
    private val reduceMotion: Boolean
        get() = scale <= 0.0f
    /**
     * Any positive scale leaves millis as given, and only a scale of 0 or less zeroes it. tween
     * applies this to both duration and delay.
     */
    fun scaled(millis: Int): Int = if (reduceMotion) 0 else millis

    fun <T> tween(
        durationMillis: Int,
        direction: MotionDirection = MotionDirection.ENTER,
        delayMillis: Int = 0,
    ): TweenSpec<T> = TweenSpec(scaled(durationMillis), scaled(delayMillis), easing(direction))

    override fun toString(): String = "MotionSpecs(scale=$scale, reduceMotion=$reduceMotion)"

    companion object {
        fun easing(direction: MotionDirection): Easing = when (direction) {
            MotionDirection.ENTER -> m.B_2.a
            MotionDirection.EXIT -> m.B_2.b
        }
    }
}
