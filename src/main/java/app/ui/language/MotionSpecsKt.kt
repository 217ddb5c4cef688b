/*
 * Exposes motion specs that follow the system animator duration scale. The setting is re-read
 * whenever it changes, and MotionSpecs is rebuilt only when the value differs.
 */
package app.ui.language

import android.content.ContentResolver
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberMotionSpecs(): MotionSpecs {
    val context = LocalContext.current
    val resolver = context.contentResolver
    // Remembered per resolver and seeded with the current setting, so the first frame already uses
    // it.
    val durationScale = remember(resolver) { mutableFloatStateOf(readAnimatorDurationScale(resolver)) }
    DisposableEffect(resolver) {
        // The main-looper handler delivers onChange on the main thread, and the next recomposition
        // picks up the state write.
        val handler = Handler(Looper.getMainLooper())
        // 系统动画时长缩放变化时重新读取
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                durationScale.floatValue = readAnimatorDurationScale(resolver)
            }
        }
        resolver.registerContentObserver(
            Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE),
            false,
            observer
        )
        // Unregistering when the resolver changes or the caller leaves composition keeps the
        // observer from outliving it.
        onDispose {
            resolver.unregisterContentObserver(observer)
        }
    }
    return remember(durationScale.floatValue) { MotionSpecs(durationScale.floatValue) }
}

// 读取失败时按 1 倍处理
fun readAnimatorDurationScale(resolver: ContentResolver): Float {
    return runCatching {
        Settings.Global.getFloat(resolver, "animator_duration_scale")
    }.getOrDefault(1f)
}
