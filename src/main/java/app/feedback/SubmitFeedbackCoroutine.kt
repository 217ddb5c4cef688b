/*
 * Runs one feedback submission for FeedbackPresenter, reading and writing the presenter's internal
 * store, model and logger directly. Upload progress callbacks become stage text, and the returned
 * SubmitState selects one of three endings. Sent and partial results both delete the saved draft,
 * empty the form and reload history. A failure only ends the submitting state and shows the error,
 * leaving body and images in place.
 */
package app.feedback

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.submitFeedbackCoroutine(
    presenter: FeedbackPresenter,
    draftState: FeedbackHistoryUiState,
) {
    // Each progress callback rewrites only stage, on the latest model value; an image step shows
    // its position, for example 2/3.
    when (
        val result = presenter.repository.submitFeedback(
            draftState.category,
            draftState.body,
            draftState.images,
            draftState.attachDiagnostics,
            onProgress = { progress ->
                val model = presenter.mutableModel
                val current = model.value
                model.value = current.copy(
                    stage = when (progress) {
                        is UploadAction.ImageUploadProgress -> "正在上传第 ${progress.index}/${progress.total} 张截图…"
                        UploadAction.SubmittingAction -> "正在提交…"
                    },
                )
            },
        )
    ) {
        is SubmitState.SentState -> {
            presenter.store.delete()
            val model = presenter.mutableModel
            // The image suffix appears only when imageCount is above zero: takeIf yields null for
            // 0, and orEmpty turns that null into nothing.
            model.value = model.value.copy(
                body = "",
                images = emptyList(),
                submitting = false,
                stage = null,
                message = "反馈已提交（编号 ${result.id}）${"，随附 ${result.imageCount} 张截图".takeIf { result.imageCount > 0 }.orEmpty()}",
                messageOk = true,
                restoredFromDraft = false,
            )
            presenter.logger.info("FeedbackPresenter", "反馈已提交 id=${result.id} images=${result.imageCount}")
            // Reloads history so the new entry shows; it returns at once if a history load is
            // already running.
            presenter.refreshHistory()
        }
        is SubmitState.PartialState -> {
            presenter.store.delete()
            val model = presenter.mutableModel
            // Example: attemptedImages 3 and acceptedImages 1 reports 2 missing screenshots, with
            // messageOk false even though the feedback itself was stored.
            model.value = model.value.copy(
                body = "",
                images = emptyList(),
                submitting = false,
                stage = null,
                message = "反馈已提交（编号 ${result.id}），但有 ${result.attemptedImages - result.acceptedImages} 张截图没传上去",
                messageOk = false,
                restoredFromDraft = false,
            )
            presenter.logger.error(
                "FeedbackPresenter",
                "反馈部分成功：图 ${result.acceptedImages}/${result.attemptedImages}",
            )
            presenter.refreshHistory()
        }
        is SubmitState.FailedState -> {
            val model = presenter.mutableModel
            // body and images are not touched here, so the user's input and the stored draft both
            // remain.
            model.value = model.value.copy(
                submitting = false,
                stage = null,
                message = result.message,
                messageOk = false,
            )
            presenter.logger.error("FeedbackPresenter", "反馈提交失败：${result.message}")
        }
    }
}
