package app.lifecycle.compose

import androidx.compose.runtime.ProvidableCompositionLocal as A0_2
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner as w_2
import kotlin.Deprecated as d_2

abstract class LocalLifecycleOwnerHolder {
    companion object {
        // Reuses the Compose UI local when it is present, else a local that throws on read
        val lifecycleOwnerLocal: A0_2<*> = run {
            val result = try {
                // Reflection works without Compose UI; any failure, such as
                // ClassNotFoundException, falls back.
                val androidCompositionLocalsKt = w_2::class.java.classLoader!!.loadClass(
                    "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
                )
                val getLocalLifecycleOwnerMethod = androidCompositionLocalsKt.getMethod("getLocalLifecycleOwner")
                // A getter carrying a d_2 annotation is not reused.
                if (getLocalLifecycleOwnerMethod.annotations.any { it is d_2 }) {
                    null
                } else {
                    getLocalLifecycleOwnerMethod.invoke(null) as? A0_2<*>
                }
            } catch (e: Throwable) {
                null
            }
            // A result that is not an A0_2 also falls back.
            result ?: staticCompositionLocalOf(LocalLifecycleOwnerDefault)
        }
    }
}
