/*
 * Lays out the navigation host inside a full-size box and, when the form is HalfOpenForm, keeps it
 * above the hinge. It logs the safe-drawing insets and posture, then works out the hinge band's
 * top and height either from measured hingeBounds pixels or from the box's midline. A Column holds
 * a Row with an optional rail beside the NavHost; in half-open form the hinge band and a filling
 * spacer follow below. The NavHost's four transitions come from sessionAction, and its graph comes
 * from NavGraphHandler.
 */
package app.navigation

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.ui.language.Dimens
import app.ui.language.MotionSpecs
import kotlinx.coroutines.CoroutineScope

/**
 * 自适应外框：半开时内容区在铰链上方，铰链带下方留给控制区。
 */
internal class AdaptiveFoldWrapper(
    private val form: FormState, private val hingeAngle: Float?,
    private val configuration: Configuration, private val posture: PostureState,
    private val leftNavigation: Boolean, private val hingeBounds: Band?,
    private val showBanner: Boolean, private val bannerText: String, private val bannerAction: ActionCallback,
    private val navController: NavHostController, private val startRoute: String,
    private val sessionState: MotionSpecs,
    private val appContainer: AppContainer,
    private val sessionScope: CoroutineScope,
    private val navGraphBuilder: MutableState<NavGraphBuilder>
) {
    /**
     * inner is applied as padding to the NavHost only and consumed as window insets there, so the
     * rail and hinge band ignore it.
     */
    @Composable
    operator fun invoke(inner: PaddingValues) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val density = LocalDensity.current
            val safeArea = WindowInsets.safeDrawing.asPaddingValues()
            // The pixel values here feed the log line only; layout below keeps working in dp.
            val statusTopPx = with(density) { safeArea.calculateTopPadding().toPx() }
            val statusBottomPx = with(density) { safeArea.calculateBottomPadding().toPx() }
            // 教学 log：让安全区显眼
            Log.i("Adaptive", "安全区（safeDrawing）：top=${statusTopPx}px bottom=${statusBottomPx}px")
            // 形态日志：当前是单屏？半开？单区？导航在哪？
            val hingeSrc = if (hingeAngle == null) "单屏（本机无铰链角度传感器）" else if (form is HalfOpenForm) "折叠屏半开（铰链 ${hingeAngle.toInt()}°）：内容限制在上半，控制区在下半" else "单区（铰链 ${hingeAngle.toInt()}°）"
            // hingeAngle null means no hinge sensor and is logged as single screen; otherwise the
            // angle is truncated to whole degrees.
            Log.i("Adaptive", "形态：$hingeSrc · 窗口 ${configuration.screenWidthDp}dp ⇒ $posture 档${if (leftNavigation) "（左侧导航栏）" else "（底栏）"}")
            // 铰链带：有真实 bounds 就用它，否则按中线近似
            val hingeTop = if (hingeBounds != null) with(density) { hingeBounds.topPx.toDp() }
                else maxHeight / 2 - Dimens.hingeGap / 2
            // gapPx is treated as the band's lower edge, so the height is gapPx minus topPx,
            // clamped at zero: topPx 1000 and gapPx 1060 give 60px, converted to dp.
            val hingeGap = if (hingeBounds != null) with(density) { (hingeBounds.gapPx - hingeBounds.topPx).coerceAtLeast(0).toDp() }
                else Dimens.hingeGap
            Log.i("Adaptive", "铰链带：${if (hingeBounds == null) "中线近似" else "真实 bounds"} top=${with(density) { hingeTop.toPx() }}px gap=${with(density) { hingeGap.toPx() }}px")
            // The Column's children decide the split: in half-open form the Row is capped at
            // hingeTop, and the spacer after the band takes what is left.
            Column(Modifier.fillMaxSize()) {
                // 半开：内容区最高到铰链处；否则占满剩余高度。
                val contentModifier = Modifier.fillMaxWidth().then(if (form is HalfOpenForm) Modifier.heightIn(max = hingeTop) else Modifier.weight(1f))
                // Outside half-open form, weight(1f) lets the Row fill the whole height, since no
                // band or spacer follows it.
                Row(contentModifier) {
                    // The rail sits to the left of the NavHost only when showBanner is set.
                    if (showBanner) AppRoutes.navigationRail(bannerText, bannerAction)
                    // 导航出入动画
                    val navModifier = Modifier.weight(1f).padding(inner)
                        .consumeWindowInsets(inner)
                        .imePadding()
                    // Each transition is rebuilt only when sessionState changes; indexes 0 to 3
                    // are passed for enter, exit, pop-enter and pop-exit in that order.
                    val enterTrans = remember(sessionState) { sessionAction(sessionState, 0) }
                    val exitTrans = remember(sessionState) { sessionAction(sessionState, 1) }
                    val popEnterTrans = remember(sessionState) { sessionAction(sessionState, 2) }
                    val popExitTrans = remember(sessionState) { sessionAction(sessionState, 3) }
                    // The handler is kept across recompositions while the container, controller
                    // and scope stay the same; navGraphBuilder is passed in but is not a key.
                    val graphBuilder = remember(appContainer, navController, sessionScope) {
                        NavGraphHandler(appContainer, navController, navGraphBuilder, sessionScope)
                    }
                    NavHost(
                        navController,
                        startRoute,
                        navModifier,
                        enterTransition = enterTrans,
                        exitTransition = exitTrans,
                        popEnterTransition = popEnterTrans,
                        popExitTransition = popExitTrans,
                        builder = graphBuilder
                    )
                }
                // The band and spacer appear only in half-open form, leaving the area below the
                // hinge free beneath the content.
                if (form is HalfOpenForm) {                // 铰链带：宽度随真实铰链；半开才有内容/控制区的物理分隔
                    AppRoutes.hingeBand(hingeGap)
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}
