package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.material3.Text
import app.update.AvailableUpdate
import app.update.UpdateRepository
import app.update.UpdateStatus
import kotlinx.coroutines.flow.StateFlow
import runtime.ComposerRef

// What UpdateDialogs and the dialogs' Java pieces call by names nothing else defines.

/** Composes one of the dialogs' Java pieces here, with the composer under the names it casts to. */
@Composable
internal fun Piece(piece: (Any?, Any?) -> Any?) {
    piece(ComposerRef.of(currentComposer), 0)
}

/** The metered prompt's dismiss button: keeps the offer's version as the dismissed one. */
@Composable
internal fun MeteredDismissButton(status: AvailableUpdate, dismissed: MutableIntState) {
    Piece(SkipDownloadButton(status, dismissed))
}

/** The part a [U.b_2] holds: a button label drawn in the button's row, or a Java piece. */
@Composable
internal fun RowScope.DialogPart(block: Any) {
    when (block) {
        is MobileDataDownloadButtonContent -> block()
        is SkipDownloadButtonContent -> block()
        is UpdateNowButtonContent -> block()
        is LaterButtonContent -> block()
        is OfferLaterButtonContent -> block()
        is IgnoreVersionButtonContent -> block()
        is DownloadingSecondaryButtonContent -> block()
        is InstallSecondaryButtonContent -> block()
        is RetryButtonContent -> block()
        is InstallPermissionButton -> with(block) { invoke() }
        is LogoutButton -> with(block) { invoke() }
        is LoginRegisterButton -> with(block) { invoke() }
        is AccountPointsButton -> with(block) { invoke() }
        is c4.n_2 -> Piece(block)
        else -> error("not an update dialog part: $block")
    }
}

val UpdateRepository.stateHolder: StateFlow<UpdateStatus> get() = state

val UpdateRepository.isInstallBlocked: Boolean get() = needsInstallPermission()

/** ButtonClickLambda under the name the download and failure dialogs build it by. */
class LaunchUpdateAction(scope: B5.c_2, repository: UpdateRepository, index: Int) : c4.a_2 {
    private val action = ButtonClickLambda(scope, repository, index)

    override fun invoke(): Any? = action.invoke()
}

/** ActionLambda under the name the install and failure dialogs build it by. */
class SendState(status: UpdateStatus, dismissed: M.q0_2, kind: Int) : c4.a_2 {
    private val action = ActionLambda(status, dismissed, kind)

    override fun invoke(): Any? = action.invoke()
}

// Button labels the dialogs' shared lambdas name, each one of the labels beside them or, for
// ignoring a version, its own.

/** The offer's "later" button. */
internal object OfferLaterButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        LaterButtonContent()
    }
}

/** The offer's button that ignores this version. */
internal object IgnoreVersionButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        Text("忽略这个版本")
    }
}

/** The download dialog's cancel button. */
internal object DownloadingSecondaryButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        CancelDownloadButtonContent()
    }
}

/** The install dialog's "later" button. */
internal object InstallSecondaryButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        LaterButtonContent()
    }
}

/** The failure dialog's retry button: checks again. */
internal object RetryButtonContent {
    context(RowScope)
    @Composable
    operator fun invoke() {
        CheckUpdateButtonContent()
    }
}
