package app.feedback

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.error.SilentLogger
import app.feedback2.ApiClient
import app.feedback2.FeedbackCategory
import app.ui.language.TranslateTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.FeedbackRoutes
import stub.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @get:Rule
    val rule = createComposeRule()

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failed presenter coroutine from cancelling the others, and
     * tearDown cancels the whole scope after each test.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val png = byteArrayOf(0x89.toByte(), 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a, 1, 2, 3)

    @After
    fun tearDown() = scope.cancel()

    /**
     * Writes the bytes into the cache directory and returns a file URI that the content resolver
     * can open.
     */
    private fun file(name: String, bytes: ByteArray): Uri =
        Uri.fromFile(File(context.cacheDir, name).apply { writeBytes(bytes) })

    /**
     * The trailing lambda supplies a fixed installation id for every request.
     */
    private fun repository(server: StandInServer) =
        FeedbackRepository(ApiClient.create(server.baseUrl), context.contentResolver) { "inst-1" }

    @Test
    fun submittedFeedbackWithImageShowsInHistory() = StandInServer().use { server ->
        val store = DraftStore(context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE))
        val presenter = FeedbackPresenter(store, repository(server), scope, SilentLogger)
        // Compose state, so flipping it in the callbacks swaps between the feedback screen and the
        // history screen.
        var history by mutableStateOf(false)
        rule.setContent {
            TranslateTheme(dark = false) {
                if (history) FeedbackHistoryScreen(presenter, onBack = { history = false })
                else FeedbackScreen(presenter, onOpenHistory = { history = true }, onBack = {})
            }
        }
        rule.onNodeWithText("建议").performClick()
        rule.onNodeWithTag("feedbackBodyField").performTextInput("字幕偶尔卡住")
        // Attached through the presenter rather than the UI, because no picker runs under
        // Robolectric.
        presenter.attachImages(listOf(file("shot.png", png)))
        // The draft is saved as the user types, holding the category key and the body.
        assertEquals(FeedbackDraft("suggestion", "字幕偶尔卡住"), store.restore())

        rule.onNodeWithText("提交").performScrollTo().performClick()
        // The presenter's message is the signal that the upload finished; the draft store is
        // checked only after it.
        rule.waitUntil(10_000) { presenter.state.value.message?.startsWith("反馈已提交") == true }
        assertNull(store.restore())

        rule.onNodeWithText("历史").performScrollTo().performClick()
        // Waits for the history load to finish with entries; an empty list while loading would
        // pass the first half alone.
        rule.waitUntil(10_000) { presenter.state.value.let { !it.loadingHistory && it.history.isNotEmpty() } }
        rule.onNodeWithText("字幕偶尔卡住").assertExists()
        rule.onNodeWithText("建议").assertExists()
        // Confirms the server kept exactly one image for the entry.
        rule.onNodeWithText("随附 1 张截图").assertExists()
        rule.onNodeWithText("处理中").assertExists()
        Unit
    }

    @Test
    fun refusedImageGivesPartialResult() = StandInServer().use { server ->
        val progress = mutableListOf<UploadAction>()
        // Called outside the UI, so runBlocking waits for the whole upload-and-submit sequence.
        val result = runBlocking {
            repository(server).submitFeedback(
                FeedbackCategory.BUG, "截图一张传不上",
                listOf(file("ok.png", png), file("notes.txt", "not an image".toByteArray())),
                attachDiagnostics = false,
            ) { progress += it }
        }

        // A smart cast: the test fails with ClassCastException if the result isn't partial.
        result as SubmitState.PartialState
        assertEquals(2, result.attemptedImages)
        assertEquals(1, result.acceptedImages)
        // One progress event per image attempt, numbered from one out of the total, then a single
        // submitting step.
        assertEquals(
            listOf(UploadAction.ImageUploadProgress(1, 2), UploadAction.ImageUploadProgress(2, 2), UploadAction.SubmittingAction),
            progress,
        )
        // The stored count is a JSON value, read back through its text form.
        assertEquals(1, FeedbackRoutes.store(server).feedback.single()["imageCount"].toString().toInt())
    }
}
