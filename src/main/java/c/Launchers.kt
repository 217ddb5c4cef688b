/*
 * Names ActivityResultLauncher g_2 and adds K, which calls launch with the input.
 */
package c

import androidx.activity.result.ActivityResultLauncher

typealias g_2<I> = ActivityResultLauncher<I>

fun <I> g_2<I>.K(input: I) = launch(input)
