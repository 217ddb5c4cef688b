/*
 * Default factory whose every call throws, so reading an unprovided local fails.
 */
package app.lifecycle.compose

object LocalLifecycleOwnerDefault : () -> Any? {
    override operator fun invoke(): Any? =
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString())
}
