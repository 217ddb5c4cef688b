/*
 * Holds the feedback form and history screen state in one MutableStateFlow and exposes it
 * read-only through state; every handler replaces the whole value with a modified copy. Body and
 * category edits write through to DraftStore at once, and restoreDraft pulls a stored draft back
 * only into an empty form. refreshHistory and submit set a busy flag synchronously, then do the
 * repository work in a coroutine on the supplied scope, so repeated taps return early. receive,
 * addImages, saveDraft(String) and setIncludeDiagnostics only forward to the main handlers.
 */
package app.feedback

import android.net.Uri
import app.feedback2.FeedbackCategory
import app.error.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FeedbackPresenter(
    internal val store: DraftStore,
    internal val repository: FeedbackRepository,
    private val scope: CoroutineScope,
    internal val logger: Logger,
) {
    /**
     * Initial state is the BUG category, an empty body, no images and nothing loaded; the
     * arguments are positional, so their order must match FeedbackHistoryUiState's constructor.
     */
    internal val mutableModel = MutableStateFlow(
        FeedbackHistoryUiState(
            FeedbackCategory.BUG, "", emptyList(), false, false, null, null, false, emptyList(), false, null, false, false,
        ),
    )
    val state: StateFlow<FeedbackHistoryUiState> = mutableModel.asStateFlow()

    fun refreshHistory() {
        // The loading flag also acts as a guard: a second call before the coroutine finishes
        // returns without starting another request.
        if (mutableModel.value.historyLoading) return
        mutableModel.value = mutableModel.value.copy(historyLoading = true, historyError = null)
        scope.launch {
            val result = repository.listFeedback(null)
            val list = result.getOrNull()
            val current = mutableModel.value
            // On failure the old history list is kept. The error is the exception message, or a
            // fixed text when the call succeeded but returned no list. The model is re-read here
            // rather than captured before launch, so edits made in the meantime survive.
            mutableModel.value = current.copy(
                history = list ?: mutableModel.value.history,
                historyLoading = false,
                historyError = result.exceptionOrNull()?.message ?: if (list == null) "读不到反馈列表" else null,
            )
        }
    }

    // A blank body clears the stored draft instead of saving it.
    fun saveDraft() {
        val category = mutableModel.value.category.key
        val body = mutableModel.value.body
        val draft = if (body.isBlank()) {
            null
        } else {
            // Passing the key through fromKey normalises the category, and take caps the stored
            // body at 2000 characters.
            FeedbackDraft(FeedbackCategory.fromKey(category).key, body.take(MAX_FEEDBACK_BODY_CHARS))
        }
        if (draft == null) {
            store.delete()
            return
        }
        store.save(draft)
    }

    fun onBodyChanged(body: String) {
        // Input over 2000 characters is dropped whole rather than truncated, so the previous body
        // stays in place; any accepted edit clears restoredFromDraft and saves the draft.
        if (body.length > MAX_FEEDBACK_BODY_CHARS) return
        mutableModel.value = mutableModel.value.copy(body = body, restoredFromDraft = false)
        saveDraft()
    }

    fun attachImages(uris: List<Uri>) {
        // Example: with 1 image attached, available is 2; picking 4 URIs accepts the first 2,
        // ignores 2 and sets a failing message that names 2.
        val available = MAX_FEEDBACK_IMAGES - mutableModel.value.images.size
        when {
            available <= 0 -> mutableModel.value = mutableModel.value.copy(
                message = "最多只能附 $MAX_FEEDBACK_IMAGES 张截图",
                messageOk = false,
            )
            else -> {
                val accepted = uris.take(available)
                val ignored = uris.size - accepted.size
                val current = mutableModel.value
                mutableModel.value = current.copy(
                    images = current.images + accepted,
                    message = if (ignored > 0) {
                        "最多只能附 $MAX_FEEDBACK_IMAGES 张截图，已忽略多选的 $ignored 张"
                    } else {
                        // When nothing was ignored, the previous message and its ok flag carry
                        // over unchanged.
                        current.message
                    },
                    messageOk = ignored == 0 && current.messageOk,
                )
            }
        }
    }

    fun setAttachDiagnostics(enabled: Boolean) {
        mutableModel.value = mutableModel.value.copy(attachDiagnostics = enabled)
    }

    // 只在正文还空着时恢复草稿，免得盖掉已输入的内容
    fun restoreDraft() {
        val draft = store.restore()
        val current = mutableModel.value
        mutableModel.value = if (draft != null && current.body.isEmpty()) {
            current.copy(category = FeedbackCategory.fromKey(draft.key), body = draft.body, draftLoaded = true, restoredFromDraft = true)
        } else {
            // draftLoaded is set either way, so callers can tell that the restore attempt has run.
            current.copy(draftLoaded = true)
        }
    }

    fun setCategory(category: FeedbackCategory) {
        mutableModel.value = mutableModel.value.copy(category = category)
        saveDraft()
    }

    fun removeImage(uri: Uri) {
        mutableModel.value = mutableModel.value.copy(images = mutableModel.value.images - uri)
    }

    fun submit() {
        val draftState = mutableModel.value
        // Blocks double submission and blank bodies; the snapshot taken here is what the coroutine
        // sends, not whatever the form holds later.
        if (draftState.submitting || draftState.body.isBlank()) return
        mutableModel.value = draftState.copy(submitting = true, message = null)
        scope.launch { submitFeedbackCoroutine(this@FeedbackPresenter, draftState) }
    }

    // 打开历史页和点「刷新」都是重读一遍
    fun receive(action: FeedbackAction) = refreshHistory()

    fun addImages(uris: List<Uri>) = attachImages(uris)

    fun saveDraft(body: String) = onBodyChanged(body)

    fun setIncludeDiagnostics(enabled: Boolean) = setAttachDiagnostics(enabled)

    fun dismissResult() {
        // Clears only the progress and result text; body, images and messageOk are left as they
        // are.
        mutableModel.value = mutableModel.value.copy(stage = null, message = null)
    }

    private companion object {
        const val MAX_FEEDBACK_BODY_CHARS = 2000
        const val MAX_FEEDBACK_IMAGES = 3
    }
}
