package M

import androidx.compose.runtime.MutableState

typealias l0_2 = MutableState<Any?>

/** value */
fun l0_2.getValue(): Any? = value

/** value = */
fun l0_2.setValue(newValue: Any?) {
    value = newValue
}

/** Takes each element of a set it is handed ([B]). */
interface B_2 {
    fun B(element: Any?)
}
