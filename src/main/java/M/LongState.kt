package M

import androidx.compose.runtime.MutableLongState

typealias r0_2 = MutableLongState

fun r0_2.h(): Long = longValue

fun r0_2.i(value: Long) {
    longValue = value
}
