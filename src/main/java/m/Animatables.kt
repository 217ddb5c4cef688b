/*
 * Aliases Compose's Animatable and adds an extension reading its current value.
 */
package m

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector

typealias d_2<T, V> = Animatable<T, V>

fun <T, V : AnimationVector> d_2<T, V>.d(): T = value
