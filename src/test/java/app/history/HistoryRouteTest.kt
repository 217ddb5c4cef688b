/*
 * Instrumented-style Robolectric test that launches the real MainActivity on a fixed-size screen
 * over a session seeded beforehand. The outer rule of the chain writes a recording file and a
 * session with one subtitle line into the app's files and database. Because it wraps the compose
 * rule, that happens before the activity starts, and the seeding database is closed so the app
 * opens its own. The test opens the session from the history tab, exports it as text, answers the
 * share chooser with RESULT_OK through the activity shadow and waits for the outcome message.
 */
package app.history

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.glossary.upsertSubtitleLine
import app.glossary.upsertSession
import app.navigation.MainActivity
import app.navigation.ResumeRepository
import app.recording.wavHeader
import com.dcrj.translate.data.db.TranslateDatabase
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class HistoryRouteTest {
    private val rule = createAndroidComposeRule<MainActivity>()
    private val startedAt = 1_700_000_000_000L
    /**
     * The list title is built with the same pattern, so the test can find the row by it.
     */
    private val title = SimpleDateFormat("MM-dd HH:mm", Locale.US).format(Date(startedAt))

    /** A session of an earlier run with its recording in the app's files. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Runs before the compose rule starts the activity, so the app sees this data on its first
        // query.
        override fun before() = runBlocking {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val name = "译匣子-20231114-2213.wav"
            // The file name matches the one linked to the session below, tying the recording to
            // it.
            File(app.filesDir, "recordings").apply { mkdirs() }.resolve(name).writeBytes(wavHeader(32_000) + ByteArray(32_000))
            val database = TranslateDatabase.build(app)
            val sessions = ResumeRepository(database)
            sessions.upsertSession("session-0001", null, null, null, null, 0, 0, 0, 0, null, startedAt, "meeting", "zh", "en", true, false)
            sessions.upsertSubtitleLine("session-0001", 1, 1, "Hello", "你好", 500L, 200, false, 0, startedAt + 1_000L)
            // Links the recording's file name to the session so the detail view offers playback.
            database.sessionDao().linkRecording(name, "session-0001")
            // Closed here, since the app builds its own database instance once the activity
            // starts.
            database.close()
        }
    }).around(rule)

    /** FileProvider keeps each authority's roots in a static cache, and the next test's app has other directories. */
    @After
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Matches on substrings, since the awaited texts are parts of longer labels.
     */
    private fun shows(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun anExportFromAnOpenedSessionIsSharedAndItsOutcomeShows() {
        rule.onNodeWithText("历史").performClick()
        shows(title)
        rule.onNodeWithText(title).performClick()
        // Waits for the playback time display to show its total, a sign the detail view loaded the
        // recording.
        shows("/ 0:01")
        rule.onNodeWithText("导出文字档").performClick()
        shows("分享")
        rule.onNodeWithText("分享").performClick()
        rule.runOnUiThread {
            val activity = shadowOf(rule.activity)
            // Answers the share intent the activity started for a result, as if the system share
            // sheet had succeeded.
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        }
        // The file name shown is the one the export wrote.
        shows("已交给系统分享面板：session-.txt")
    }
}
