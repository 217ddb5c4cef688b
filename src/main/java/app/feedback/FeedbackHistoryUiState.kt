/*
 * Holds one immutable snapshot of the feedback screens' state: the draft form, submission
 * progress, a one-shot result message, the history list and draft-restore flags. Derived getters
 * compute values from these fields, and type aliases give the class and image references their
 * other names.
 */
package app.feedback

import android.net.Uri
import app.feedback2.FeedbackCategory
import app.feedback2.MineItem

data class UiState(
    val category: FeedbackCategory,
    val body: String,
    val images: List<ImageRef>,
    val attachDiagnostics: Boolean,
    val submitting: Boolean,
    /** 本次提交走到哪一步。 */
    val stage: String?,
    /** 一次性反馈条（成功 / 失败）。 */
    val message: String?,
    val messageOk: Boolean,
    /** 「我提过的」列表。 */
    val history: List<MineItem>,
    val historyLoading: Boolean,
    val historyError: String?,
    /** 草稿是否已加载完。 */
    val draftLoaded: Boolean,
    /** 本次打开是否从上次的草稿恢复出来。 */
    val restoredFromDraft: Boolean,
) {
    /**
     * Caps attachments at three. For example, two images give true and three give false.
     */
    val canAddImage: Boolean get() = images.size < 3

    /**
     * These getters only forward stored fields under the names the screens read, such as
     * loadingHistory.
     */
    val loadingHistory: Boolean get() = historyLoading
    val includeDiagnostics: Boolean get() = attachDiagnostics
    val restoredDraft: Boolean get() = restoredFromDraft
    /** 上一次提交的结果是失败。 */
    val stageFailed: Boolean get() = message != null && !messageOk
}

/**
 * Both names refer to the same class, so either one can be used when constructing or copying the
 * state.
 */
typealias FeedbackHistoryUiState = UiState

typealias ImageRef = Uri
