/*
 * Suspends while the activity's window layout info streams, handing every layout change to one
 * WindowLayoutCollector.
 */
package app.navigation

import android.app.Activity
import androidx.window.layout.WindowInfoTracker

/**
 * 收集 activity 的窗口布局信息，交给 [WindowLayoutCollector] 处理。
 */
internal class ActivityFlowCollector(
    private val activity: Activity,
    private val windowWidth: Int,
    private val boundsState: androidx.compose.runtime.MutableState<WindowSizeClass>,
) {
    /**
     * Suspends as long as the layout flow runs; one collector gets every emission with the same
     * fixed width and size-class state.
     */
    suspend fun collectBounds() {
        WindowInfoTracker.getOrCreate(activity)
            .windowLayoutInfo(activity)
            .collect(WindowLayoutCollector(windowWidth, boundsState))
    }
}
