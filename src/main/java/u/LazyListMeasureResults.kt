@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:JvmName("LazyListMeasureResults")

package u

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope

/**
 * LazyListMeasureResult's constructor for Java, which cannot call it: it takes the child
 * constraints as a value class, here passed as their packed Long.
 */
fun newLazyListMeasureResult(
    firstVisibleItem: LazyListMeasuredItem?, firstVisibleItemScrollOffset: Int, canScrollForward: Boolean,
    consumedScroll: Float, measureResult: MeasureResult, scrollBackAmount: Float, remeasureNeeded: Boolean,
    coroutineScope: CoroutineScope, density: Density, childConstraints: Long, visibleItemsInfo: List<LazyListMeasuredItem>,
    viewportStartOffset: Int, viewportEndOffset: Int, totalItemsCount: Int, reverseLayout: Boolean,
    orientation: Orientation, afterContentPadding: Int, mainAxisItemSpacing: Int,
): LazyListMeasureResult = LazyListMeasureResult(
    firstVisibleItem, firstVisibleItemScrollOffset, canScrollForward, consumedScroll, measureResult,
    scrollBackAmount, remeasureNeeded, coroutineScope, density, Constraints(childConstraints),
    visibleItemsInfo, viewportStartOffset, viewportEndOffset, totalItemsCount, reverseLayout,
    orientation, afterContentPadding, mainAxisItemSpacing,
)
