/*
 * Exposes material3's two linear progress indicators under JVM names Java can call, and turns a
 * null modifier into the empty Modifier. The first draws indeterminate progress. The second reads
 * progress from a lambda returning Any? and casts it to Float on every read, so the lambda must
 * yield a Float in 0..1; for example, 0.25f fills a quarter of the track.
 */
@file:JvmName("d2_2")
@file:OptIn(ExperimentalMaterial3Api::class)

package J

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

// material3's linear progress indicators under the JVM names the download dialog calls (javac
// can't call `LinearProgressIndicator-rIrjwxo` / `-GJbTh5U`).

/** The indicator without a known progress. */
@JvmName("LinearProgressIndicator_rIrjwxo")
@Composable
fun LinearProgressIndicator(
    modifier: Modifier? = null,
    color: Color = ProgressIndicatorDefaults.linearColor,
    trackColor: Color = ProgressIndicatorDefaults.linearTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
    gapSize: Dp = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize,
) = androidx.compose.material3.LinearProgressIndicator(modifier ?: Modifier, color, trackColor, strokeCap, gapSize)

/** The indicator at the Float [progress] returns (0..1). */
@JvmName("LinearProgressIndicator_GJbTh5U")
@Composable
fun LinearProgressIndicator(
    progress: () -> Any?,
    modifier: Modifier? = null,
    color: Color = ProgressIndicatorDefaults.linearColor,
    trackColor: Color = ProgressIndicatorDefaults.linearTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap,
    gapSize: Dp = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize,
    drawStopIndicator: (DrawScope.() -> Unit)? = null,
) = if (drawStopIndicator == null) {
    // With no stop-indicator drawer given, material3's own default stop indicator is drawn.
    androidx.compose.material3.LinearProgressIndicator({ progress() as Float }, modifier ?: Modifier, color, trackColor, strokeCap, gapSize)
} else {
    // A given drawer replaces material3's default stop indicator.
    androidx.compose.material3.LinearProgressIndicator({ progress() as Float }, modifier ?: Modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator)
}
