/*
 * Lets tests act as a foldable device without real hardware. A Robolectric hinge-angle sensor and
 * a shared layout flow both stand behind every WindowInfoTracker the app obtains. Calling fold
 * sets both together, so the window layout and the sensor always agree.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowInfoTrackerDecorator
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * The device as a foldable: a hinge angle sensor and the window layout's fold, both set by
 * [fold]. Installed before the activity starts.
 */
class Foldable(context: Context) {
    /**
     * The hinge is added to the shadow of this manager, so listeners registered through the app's
     * SensorManager receive its events.
     */
    private val sensors = context.getSystemService(SensorManager::class.java)
    private val hinge: Sensor = ShadowSensor.newInstance(Sensor.TYPE_HINGE_ANGLE)
    /**
     * Starts with no display features, so until fold is called the window reads as flat.
     */
    private val layout = MutableStateFlow(WindowLayoutInfo(emptyList()))

    init {
        shadowOf(sensors).addSensor(hinge)
        // Every tracker is replaced by one that ignores the activity and the real tracker, and
        // returns the same flow, so a new value reaches all collectors.
        WindowInfoTracker.overrideDecorator(object : WindowInfoTrackerDecorator {
            override fun decorate(tracker: WindowInfoTracker) = object : WindowInfoTracker {
                override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> = layout
            }
        })
    }

    /** Opens the hinge to [angle] degrees; between 30 and 150 the window shows a fold [bandPx] high across its middle. */
    fun fold(angle: Float, windowHeightPx: Int, bandPx: Int = 60) {
        // Both bounds are exclusive: 30 or 150 exactly counts as flat and clears the fold.
        val halfOpen = angle > 30f && angle < 150f
        // Integer division centres the band. A 1600px window with a 60px band gives a top of 770
        // and a band from 770 to 830.
        val top = windowHeightPx / 2 - bandPx / 2
        if (halfOpen) println("fold: band $top..${top + bandPx} px of $windowHeightPx")
        // The 10,000px width is enough to span the window horizontally. The layout is updated
        // before the sensor event is sent.
        layout.value = WindowLayoutInfo(if (halfOpen) listOf(Hinge(Rect(0, top, 10_000, top + bandPx))) else emptyList())
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(hinge, floatArrayOf(angle)).setTimestamp(System.nanoTime()).build())
    }

    /**
     * Always reports itself half-opened, horizontal and separating. It is used only while fold
     * treats the angle as half-open.
     */
    private class Hinge(override val bounds: Rect) : FoldingFeature {
        override val isSeparating = true
        override val occlusionType = FoldingFeature.OcclusionType.NONE
        override val orientation = FoldingFeature.Orientation.HORIZONTAL
        override val state = FoldingFeature.State.HALF_OPENED
    }
}
