/*
 * Supplies built-ins on each invoke, chosen by q. With 0 it loads the first BuiltInsLoader
 * registered through ServiceLoader and throws IllegalStateException when none is found. Any other
 * value builds a new DefaultBuiltIns. Companion r and s are shared instances for 0 and 1.
 */
package o4

import kotlin.reflect.jvm.internal.impl.builtins.BuiltInsLoader
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import java.util.ServiceLoader

class a_2(
    @JvmField val q: Int,
) : () -> Any? {
    override operator fun invoke(): Any? = when (q) {
        0 -> ServiceLoader.load(
            BuiltInsLoader::class.java,
            BuiltInsLoader::class.java.classLoader,
        ).firstOrNull()
            ?: throw IllegalStateException(
                "No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager",
            )

        else -> DefaultBuiltIns(true)
    }

    companion object {
        @JvmField
        val r: a_2 = a_2(0)

        @JvmField
        val s: a_2 = a_2(1)
    }
}
