/*
 * Supplies two shared reducers over a Store and a state. mergeMaps expects a StateMap and starts
 * from a copy of base, so base itself is never modified.
 */
package app.state

/**
 * 两种二元函数：[mergeMaps] 复制 [StateMap.base]，再叠上每个 keepLast 为真的 entry 保存出的 map
 * （保存结果为空时移除该 key），合成结果为空时返回 null；[keepLast] 原样返回第二个参数。
 */
internal class ReducerFunction private constructor(
    private val kind: Int,
) : Function2<Store, Any?, Any?> {
    override operator fun invoke(store: Store, state: Any?): Any? {
        return when (kind) {
            0 -> {
                val stateMap = state as StateMap
                val result = stateMap.base.toMutableMap()
                for (entry in stateMap.entries.values) {
                    if (entry.keepLast) {
                        val child = entry.provider.performSave()
                        // Entries with keepLast false keep whatever base holds for their key. An
                        // empty save removes the key, so a base of {a=1} with an empty save for a
                        // yields null.
                        if (child.isEmpty()) result.remove(entry.key) else result[entry.key] = child
                    }
                }
                if (result.isEmpty()) null else result
            }
            else -> state
        }
    }
    companion object {
        val mergeMaps = ReducerFunction(0)
        val keepLast = ReducerFunction(1)
    }
}
