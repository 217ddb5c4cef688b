/*
 * Compose and repository tests for session history over a real Room database. Before each test, a
 * session is written with two subtitle lines, then upserted a second time with its end time and
 * counts. The history screen is composed the way its route composes it: the session list and the
 * lines of the open session come from flows, and a delete removes the session and closes the
 * detail view. The export test skips the UI and calls the export store directly, checking the text
 * file and the clipboard copy.
 */
package app.history

import android.content.ClipboardManager
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.error.SilentLogger
import app.glossary.upsertSubtitleLine
import app.glossary.upsertSession
import app.navigation.ResumeRepository
import app.ui.language.TranslateTheme
import com.dcrj.translate.data.db.TranslateDatabase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.ExportStore

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val database = TranslateDatabase.build(context)
    private val sessions = ResumeRepository(database)
    private val startedAt = 1_700_000_000_000L
    private val title = SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(startedAt))

    @Before
    fun writeSession() = runBlocking {
        // The first upsert creates the session with only its start time and languages; the counts
        // start at zero.
        sessions.upsertSession("session-0001", null, null, null, null, 0, 0, 0, 0, null, startedAt, "meeting", "zh", "en", true, false)
        sessions.upsertSubtitleLine("session-0001", 1, 1, "Hello", "你好", 500L, 200, false, 0, startedAt + 1_000L)
        sessions.upsertSubtitleLine("session-0001", 2, 1, "World", "世界", 1_500L, 300, false, 0, startedAt + 2_000L)
        // The second upsert fills the end time and counts: 180_000 ms after the start gives "3 分钟"
        // in the detail, and the line count 2 gives "2 条".
        sessions.upsertSession("session-0001", startedAt + 180_000L, "asr", "mt", "user", 2, 2, 200, 300, null, 0L, "", "", "", true, false)
    }

    // The database stays open: the screen's flows query it until the compose rule ends, after @After.

    /** The history screen over the session repository, opened and deleted as the route does. */
    private fun showHistory() = rule.setContent {
        TranslateTheme {
            val scope = rememberCoroutineScope()
            // Both flows start empty, so tests wait for text instead of asserting at once.
            val list by sessions.observeSessions().collectAsState(initial = emptyList())
            var openId by remember { mutableStateOf<String?>(null) }
            // Keyed on openId, so a new line flow is made each time a different session opens, and
            // an empty one when none is open.
            val lines by remember(openId) { openId?.let { sessions.observeLines(it) } ?: flowOf(emptyList()) }
                .collectAsState(initial = emptyList())
            HistoryScreen(
                list, list.firstOrNull { it.sessionId == openId }, lines, 24f, { openId = it }, { openId = null }, { _, _ -> },
                { id -> scope.launch { sessions.delete(id); openId = null } },
            )
        }
    }

    /**
     * Waits up to five seconds for a node with exactly this text.
     */
    private fun waitForText(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun sessionsAppearInTheListAndTheirLinesInTheDetail() {
        showHistory()
        waitForText(title)
        rule.onNodeWithText(title).performClick()
        waitForText("Hello")
        rule.onNodeWithText("3 分钟\u30002 条").assertExists()
        rule.onNodeWithText("World").assertExists()
        // The translation shows by default; the source line is hidden until the compare toggle is
        // tapped.
        rule.onNodeWithText("你好").assertDoesNotExist()
        rule.onNodeWithText("对照原文").performClick()
        rule.onNodeWithText("你好").assertExists()
    }

    @Test
    fun deleteRemovesTheSession() {
        showHistory()
        waitForText(title)
        rule.onNodeWithText(title).performClick()
        rule.onNodeWithText("删除会话").performClick()
        rule.onNodeWithText("删除").performClick()
        waitForText("还没有历史会话")
        // The delete also removes the session's lines, so their flow emits an empty list.
        assertEquals(emptyList<Any>(), runBlocking { sessions.observeLines("session-0001").first() })
    }

    @Test
    fun exportWritesTheLinesAndCopyPutsTheSameTextOnTheClipboard() = runBlocking {
        val exports = ExportStore(context, SilentLogger, sessions)
        val session = sessions.observeSessions().first().single()
        // Text export returns a prepared file; the non-null assertion fails the test if it
        // doesn't.
        val export = exports.prepare(session, ExportAction.Text)!!
        val file = File(context.filesDir, "exports/session-.txt")
        assertEquals(file, export.file)
        // The first two lines are skipped; each line then appears as source, translation and a
        // blank separator.
        assertEquals(listOf("Hello", "你好", "", "World", "世界"), file.readText().lines().drop(2).take(5))

        // Copy prepares no file; its result is the clipboard content checked below.
        assertNull(exports.prepare(session, ExportAction.Copy))
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        // The clipboard holds the same text as the exported file.
        assertEquals(file.readText(), clip.getItemAt(0).text.toString())
    }
}
