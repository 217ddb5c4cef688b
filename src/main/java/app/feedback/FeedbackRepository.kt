/*
 * Sends feedback with screenshots and lists earlier feedback for this installation. submitFeedback
 * reads each image through the ContentResolver, uploads it and keeps the returned sha256. It then
 * posts the text with the kept hashes and maps the reply into a SubmitState. onProgress reports
 * each image, then the final submit. Both calls fetch the installation id on demand.
 */
package app.feedback

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import app.feedback2.ApiClient
import app.feedback2.FeedbackCategory
import app.feedback2.ImageReply
import app.feedback2.JsonHelper
import app.feedback2.MineItem
import app.feedback2.MinePage
import app.feedback2.RawBody
import app.feedback2.SubmitReply
import app.feedback2.SubmitRequest
import app.feedback2.TextBody
import app.glossary2.ResponseMapper
import kotlinx.serialization.encodeToString

/** 提交一条反馈的结局。 */
sealed interface SubmitState {
    data class SentState(val id: String, val imageCount: Int) : SubmitState
    /** 反馈已建，但只传上 [acceptedImages]/[attemptedImages] 张截图。 */
    data class PartialState(val id: String, val attemptedImages: Int, val acceptedImages: Int) : SubmitState
    data class FailedState(val message: String) : SubmitState
}

/** 提交进度：先逐张传截图（index 从 1 数），再提交正文。 */
sealed interface UploadAction {
    data class ImageUploadProgress(val index: Int, val total: Int) : UploadAction
    data object SubmittingAction : UploadAction
}

class FeedbackRepository(
    private val api: ApiClient,
    private val contentResolver: ContentResolver,
    private val installationId: suspend () -> String?,
) {
    suspend fun submitFeedback(
        category: FeedbackCategory,
        body: String,
        images: List<Uri>,
        attachDiagnostics: Boolean,
        onProgress: (UploadAction) -> Unit,
    ): SubmitState {
        // 传不上的截图跳过，正文照样提交
        val accepted = images.mapIndexedNotNull { index, uri ->
            onProgress(UploadAction.ImageUploadProgress(index + 1, images.size))
            // A URI that throws or gives no stream drops that image without an upload.
            val bytes = runCatching { contentResolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull()
                ?: return@mapIndexedNotNull null
            val raw = RawBody(contentResolver.getType(uri) ?: "application/octet-stream", bytes)
            // A failed upload, an unparseable reply or a missing sha256 also drops the image.
            // accepted holds the hashes in input order.
            api.send("POST", "/v1/feedback/images", raw).value
                ?.let { runCatching { ResponseMapper(22)(it.body) as ImageReply }.getOrNull()?.sha256 }
        }
        onProgress(UploadAction.SubmittingAction)
        val request = SubmitRequest(
            category = category.wireValue,
            body = body,
            images = accepted,
            installationId = installationId(),
            osVersion = if (attachDiagnostics) "Android ${Build.VERSION.RELEASE}" else null,
            attachDiagnostics = attachDiagnostics,
        )
        val sent = api.send("POST", "/v1/feedback", TextBody(JsonHelper.json.encodeToString(request)))
        // No reply, or one that does not parse, is a failure carrying the transport message or
        // 响应不完整.
        val reply = sent.value?.let { runCatching { ResponseMapper(21)(it.body) as SubmitReply }.getOrNull() }
            ?: return SubmitState.FailedState("反馈没提交上：${sent.error?.displayMessage ?: "响应不完整"}")
        // For example, three images with two accepted give PartialState(id, 3, 2); otherwise the
        // server's imageCount is reported.
        return if (accepted.size < images.size) {
            SubmitState.PartialState(reply.id, images.size, accepted.size)
        } else {
            SubmitState.SentState(reply.id, reply.imageCount)
        }
    }

    suspend fun listFeedback(cursor: String?): Result<List<MineItem>> {
        // For example, id "a b" with no cursor gives installationId=a%20b; a null id is sent as
        // empty.
        val query = "installationId=${Uri.encode(installationId().orEmpty())}" + cursor?.let { "&cursor=${Uri.encode(it)}" }.orEmpty()
        val reply = api.send("GET", "/v1/feedback?$query")
        // A body that fails to parse gives a failed Result holding the parse exception; only a
        // missing reply uses the transport message.
        return reply.value?.let { runCatching { (ResponseMapper(19)(it.body) as MinePage).items } }
            ?: Result.failure(IllegalStateException(reply.error?.displayMessage))
    }
}
