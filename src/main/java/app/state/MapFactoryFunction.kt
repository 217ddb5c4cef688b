/*
 * Provides two shared no-argument factories chosen by kind. Kind 0 builds a fresh, empty StateMap
 * on each call, and any other kind yields null.
 */
package app.state

import java.util.LinkedHashMap

/** 两种无参工厂：[newMap] 新建一个空的 [StateMap]；[noMap] 返回 null。 */
internal class MapFactoryFunction private constructor(
    private val kind: Int,
) : Function0<StateMap?> {
    override operator fun invoke(): StateMap? {
        return when (kind) {
            0 -> StateMap(LinkedHashMap())
            else -> null
        }
    }
    companion object {
        val newMap = MapFactoryFunction(0)
        val noMap = MapFactoryFunction(1)
    }
}
