package app.feedback

import android.content.Context
import android.net.Uri
import app.error.SilentLogger
import app.feedback2.ApiClient
import app.feedback2.FeedbackCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.FeedbackRoutes
import stub.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 1, 2, 3)

    @After
    fun tearDown() = scope.cancel()

    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    private fun repository(server: StandInServer) =
        FeedbackRepository(ApiClient.create(server.baseUrl), context.contentResolver) { "inst-1" }

    @Test
    fun submittedFeedbackWithImageShowsInHistory() = StandInServer().use { server ->
        val store = DraftStore(context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE))
        val presenter = FeedbackPresenter(store, repository(server), scope, SilentLogger)
        presenter.setCategory(FeedbackCategory.SUGGESTION)
        presenter.onBodyChanged("字幕偶尔卡住")
        presenter.attachImages(listOf(file("shot.png", png)))
        assertEquals("字幕偶尔卡住", store.restore()?.body)

        presenter.submit()
        val state = runBlocking {
            withTimeout(10_000) { presenter.state.first { !it.submitting && !it.loadingHistory && it.history.isNotEmpty() } }
        }

        assertTrue(state.message, state.messageOk && state.message!!.startsWith("反馈已提交"))
        val item = state.history.single()
        assertEquals("字幕偶尔卡住", item.body)
        assertEquals(FeedbackCategory.SUGGESTION.wireValue, item.category)
        assertEquals(1, item.imageCount)
        assertEquals("", state.body)
        assertNull(store.restore())
    }

    @Test
    fun refusedImageGivesPartialResult() = StandInServer().use { server ->
        val progress = mutableListOf<UploadAction>()
        val result = runBlocking {
            repository(server).submitFeedback(
                FeedbackCategory.BUG, "截图一张传不上",
                listOf(file("ok.png", png), file("notes.txt", "not an image".toByteArray())),
                attachDiagnostics = false,
            ) { progress += it }
        }

        result as SubmitState.PartialState
        assertEquals(2, result.attemptedImages)
        assertEquals(1, result.acceptedImages)
        assertEquals(
            listOf(UploadAction.ImageUploadProgress(1, 2), UploadAction.ImageUploadProgress(2, 2), UploadAction.SubmittingAction),
            progress,
        )
        assertEquals(1, FeedbackRoutes.store(server).feedback.single()["imageCount"].toString().toInt())
    }
}
