/*
 * Provides two shared one-argument functions chosen by kind. Kind 0 casts its argument to a map
 * and wraps it in a StateMap, so a non-map argument fails the cast. Other kinds pass the argument
 * through.
 */
package app.state

/** 两种一元函数：[wrapMap] 把传入的 map 包成 [StateMap]；[identityMap] 原样返回。 */
internal class MapWrapperFunction private constructor(
    private val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(map: Any?): Any? {
        return when (kind) {
            0 -> StateMap(map as Map<Any?, Any?>)
            else -> map
        }
    }
    companion object {
        val wrapMap = MapWrapperFunction(0)
        val identityMap = MapWrapperFunction(1)
    }
}
