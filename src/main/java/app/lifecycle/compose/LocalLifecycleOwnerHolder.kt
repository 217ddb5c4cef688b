package app.lifecycle.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

abstract class LocalLifecycleOwnerHolder {
    companion object {
        // Reuses the Compose UI local when it is present, else a local that throws on read
        val lifecycleOwnerLocal: ProvidableCompositionLocal<*> = run {
            val result = try {
                // Reflection works without Compose UI; any failure, such as
                // ClassNotFoundException, falls back.
                val androidCompositionLocalsKt = LifecycleOwner::class.java.classLoader!!.loadClass(
                    "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
                )
                val getLocalLifecycleOwnerMethod = androidCompositionLocalsKt.getMethod("getLocalLifecycleOwner")
                // A getter carrying a Deprecated annotation is not reused.
                if (getLocalLifecycleOwnerMethod.annotations.any { it is Deprecated }) {
                    null
                } else {
                    getLocalLifecycleOwnerMethod.invoke(null) as? ProvidableCompositionLocal<*>
                }
            } catch (e: Throwable) {
                null
            }
            // A result that is not a ProvidableCompositionLocal also falls back.
            result ?: staticCompositionLocalOf(LocalLifecycleOwnerDefault)
        }
    }
}
