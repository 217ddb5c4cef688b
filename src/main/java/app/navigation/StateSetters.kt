/*
 * Every kind writes the received value, null included, into callback unchanged, so kind has no
 * effect on the result.
 */
package app.navigation

import androidx.compose.runtime.MutableState

/** 把回调收到的值原样写入 [callback] 状态。 */
class StateSetters(val kind: Int, val callback: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> { callback.value = value }
            1 -> { callback.value = value }
            2 -> { callback.value = value }
            3 -> { callback.value = value }
            4 -> { callback.value = value }
            5 -> { callback.value = value }
            else -> { callback.value = value }
        }
    }
}
