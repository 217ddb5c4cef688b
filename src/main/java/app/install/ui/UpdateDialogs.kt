/*
 * Shows the app-update dialogs by collecting UpdateRepository's state and picking one dialog per
 * state. Idle, checking and up-to-date states show nothing; other states show a metered-data
 * consent prompt, an update prompt, download progress, an install dialog or a failure dialog. Each
 * dialog body is a Piece-wrapped lambda object that gets the repository, an EffectScope over this
 * composition's coroutine scope and the dismissed-version holder. Non-forced dialogs are skipped
 * for the dismissed version code, while forced ones ignore it.
 */
@file:JvmName("UpdateDialogs")

package app.install.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import app.ui.language.Dimensions
import app.ui.language.ThemeAccessors
import app.update.AvailableUpdate
import app.update.Checking
import app.update.FailedUpdate
import app.update.Idle
import app.update.ReadyToInstallUpdate
import app.update.UpToDate
import app.update.UpdateRepository
import app.update.WorkingUpdate
import runtime.IntStateRef
import scopes.EffectScope

@Composable
private fun UpdateDialog(
    forced: Boolean,
    title: String,
    content: @Composable () -> Unit,
) {
    // All buttons live inside content, and onDismissRequest changes no state, so the dialog closes
    // only when the content's actions change the repository state or the dismissed version.
    AlertDialog(
        onDismissRequest = {},
        properties =
            DialogProperties(
                dismissOnBackPress = !forced,
                // Must-update is a hard block — outside taps must not dismiss it.
                dismissOnClickOutside = !forced,
            ),
        title = { Piece(DialogTitleText(title)) },
        text = { ColoredColumn(content)() },
        confirmButton = {},
        shape = RoundedCornerShape(Dimensions.cornerRadius),
        containerColor = ThemeAccessors.colors.containerColor,
        textContentColor = ThemeAccessors.colors.textContentColor,
    )
}

@Composable
fun UpdateOverlay(
    repository: UpdateRepository,
    modifier: Modifier = Modifier
) {
    // Each new state from the repository recomposes this function and re-runs the branch choice
    // below.
    val state by repository.stateHolder.collectAsState()
    val scope = rememberCoroutineScope()
    // Keyed on scope, so the same EffectScope is reused across recompositions.
    val effect = remember(scope) { EffectScope(scope) }
    // Version code the user dismissed; non-forced prompts for it stay hidden.
    val dismissedVersionCode = remember { mutableIntStateOf(0) }
    // Wraps the same state object so action lambdas can record a dismissal that this function then
    // reads.
    val dismissed = remember(dismissedVersionCode) { IntStateRef(dismissedVersionCode) }

    // Binding the state to s lets each branch smart-cast it.
    when (val s = state) {
        UpToDate, Checking -> Unit
        Idle -> Unit

        is AvailableUpdate -> {
            // "先不下载" dismisses the metered prompt of a non-forced version like the other prompts.
            if (s.awaitingMeteredConsent && !s.forced && s.versionCode == dismissedVersionCode.intValue) return
            // Dismissing the consent prompt stores its version code. For example, dismissing
            // version 42 hides the non-forced prompt for 42 on the next recomposition, but a
            // forced prompt for 42 is still shown.
            if (s.awaitingMeteredConsent) {
                // Ask before downloading over a metered network.
                AlertDialog(
                    onDismissRequest = { dismissedVersionCode.intValue = s.versionCode },
                    title = { Piece(MobileDataPromptLambda.INSTANCE) },
                    text = { Piece(UpdateMessageComposable(s)) },
                    confirmButton = { Piece(MobileDataDownloadButton(effect, repository)) },
                    dismissButton = { MeteredDismissButton(s, dismissedVersionCode) },
                    shape = RoundedCornerShape(Dimensions.cornerRadius),
                    containerColor = ThemeAccessors.colors.containerColor,
                    titleContentColor = ThemeAccessors.colors.titleContentColor,
                    textContentColor = ThemeAccessors.colors.textContentColor,
                )
            } else {
                // The same hide rule as the metered prompt, applied to the regular update prompt.
                if (!s.forced && s.versionCode == dismissedVersionCode.intValue) return
                UpdateDialog(
                    forced = s.forced,
                    title = if (s.forced) "必须更新后才能继续使用" else "有新版本 " + s.versionName,
                ) {
                    Piece(UpdateActionsComposable(s, effect, repository, dismissed))
                }
            }
        }

        is WorkingUpdate -> {
            // Skips the progress dialog once a non-forced version has been dismissed, while the
            // download state stays as it is.
            if (!s.forced && s.versionCode == dismissedVersionCode.intValue) return
            UpdateDialog(
                forced = s.forced,
                title = if (s.forced) "必须更新后才能继续使用" else "正在下载 " + s.versionName,
            ) { Piece(DownloadProgressLambda(s, effect, repository)) }
        }

        is ReadyToInstallUpdate -> {
            // An APK restored at startup gets no dialog.
            if (s.restoredOnStartup) return
            if (!s.forced && s.versionCode == dismissedVersionCode.intValue) return
            // Read once per composition and passed on, so a change in this flag shows up only when
            // the dialog recomposes.
            val needsPermission = repository.isInstallBlocked
            UpdateDialog(
                forced = s.forced,
                title = "\u5DF2\u4E0B\u8F7D " + s.versionName + "\uFF0C\u53EF\u4EE5\u5B89\u88C5\u4E86",
            ) { Piece(InstallGuideLambda(needsPermission, repository, effect, s, dismissed)) }
        }

        is FailedUpdate -> {
            // A dismissed non-forced failure shows nothing, and a forced failure always keeps its
            // dialog.
            if (!s.forced && s.versionCode == dismissedVersionCode.intValue) return
            UpdateDialog(
                forced = s.forced,
                title = "更新失败",
            ) { Piece(StatusActionLambda(s, effect, repository, dismissed)) }
        }
    }
}

/** The dialog shell under the name the Java lambdas call. */
@Composable
fun showUpdateDialog(forced: Boolean, title: String, content: @Composable () -> Unit) = UpdateDialog(forced, title, content)

/** Records [versionCode] as the dismissed version. */
fun setStoredValue(state: MutableIntState, versionCode: Int) {
    // Writing intValue recomposes UpdateOverlay, which then takes the early return for this
    // version if the update is not forced.
    state.intValue = versionCode
}
