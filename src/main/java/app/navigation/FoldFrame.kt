package app.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import app.ui.language.MotionSpecs
import kotlinx.coroutines.flow.FlowCollector

// The fold-aware frame (AdaptiveFoldWrapper, ActivityFlowCollector) under the shell's window and
// hinge types.

/** The window's form: half-open across a hinge, or one flat area. */
sealed interface FormState

data object HalfOpenForm : FormState

data object FlatForm : FormState

/** The width tier that picks bar or rail. */
typealias PostureState = WidthClass

/** The hinge band in window pixels: [topPx] and, as its bottom edge, [gapPx]. */
typealias Band = HingeBounds

val HingeBounds.topPx: Int get() = top

val HingeBounds.gapPx: Int get() = bottom

/** A callback that takes one value. */
typealias ActionCallback = (Any?) -> Unit

/** What the window layout says: its form, width tier and hinge band. */
data class WindowSizeClass(val form: FormState, val posture: PostureState, val band: Band?)

/** Turns each window layout into a [WindowSizeClass] for a window [windowWidth] dp wide. */
class WindowLayoutCollector(
    private val windowWidth: Int,
    private val state: MutableState<WindowSizeClass>,
) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        val fold = value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        val posture = when {
            windowWidth >= 840 -> WidthClass.Expanded
            windowWidth >= 600 -> WidthClass.Medium
            else -> WidthClass.Compact
        }
        state.value = WindowSizeClass(
            if (fold?.state == FoldingFeature.State.HALF_OPENED) HalfOpenForm else FlatForm,
            posture,
            fold?.bounds?.let { Band(it.top, it.bottom) },
        )
    }
}

/** The navigation host's transition number [index] (0 enter, 1 exit, 2 pop enter, 3 pop exit). */
class SessionAction(private val motion: MotionSpecs, val index: Int) {
    fun enter(): EnterTransition = motion.enter

    fun exit(): ExitTransition = motion.exit
}

fun sessionAction(motion: MotionSpecs, index: Int) = SessionAction(motion, index)

/** The navigation host with the frame's transitions. */
@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier,
    enterTransition: SessionAction,
    exitTransition: SessionAction,
    popEnterTransition: SessionAction,
    popExitTransition: SessionAction,
    builder: NavGraphBuilder.() -> Unit,
) = androidx.navigation.compose.NavHost(
    navController,
    startDestination,
    modifier,
    enterTransition = { enterTransition.enter() },
    exitTransition = { exitTransition.exit() },
    popEnterTransition = { popEnterTransition.enter() },
    popExitTransition = { popExitTransition.exit() },
    builder = builder,
)

/** The frame's route graph: NavGraphHandler's routes, with the shared message slot [state]. */
fun NavGraphHandler(
    appState: AppContainer,
    navController: NavHostController,
    state: MutableState<NavGraphBuilder>,
    scope: kotlinx.coroutines.CoroutineScope,
): NavGraphBuilder.() -> Unit {
    val routes = NavGraphHandler(2, appState, androidx.compose.runtime.mutableStateOf<(String) -> Unit>({}), navController, scope)
    return { routes(this) }
}

/** A feedback category as a titled chip (TitledContentLambda): its key is its id, its label its title. */
typealias FeedbackPresenter = app.feedback2.FeedbackCategory

val app.feedback2.FeedbackCategory.id: String get() = key

val app.feedback2.FeedbackCategory.itemTitle: String get() = label

@Composable
fun itemContent(item: app.feedback2.FeedbackCategory) = androidx.compose.material3.Text(item.label)
