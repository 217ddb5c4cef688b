package app.storage

import androidx.test.core.app.ApplicationProvider
import app.glossary.upsertHistory
import app.glossary.upsertTerm
import app.navigation.ResumeRepository
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslateDatabaseTest {
    private val database = TranslateDatabase.build(ApplicationProvider.getApplicationContext())

    @After
    fun close() = database.close()

    @Test
    fun sessionAndItsLinesAreWrittenListedAndDeleted() = runBlocking {
        val sessions = ResumeRepository(database)
        sessions.upsertTerm("s1", null, null, null, null, 0, 0, 0, 0, null, 1_000L, "meeting", "zh", "en", true, false)
        sessions.upsertHistory("s1", 2, 1, "World", "世界", 1_500L, 300, false, 0, 2_000L)
        sessions.upsertHistory("s1", 1, 1, "Hello", "你好", 500L, 200, false, 0, 1_900L)
        // A window sent again is revised in place; its first write time stays.
        sessions.upsertHistory("s1", 1, 2, "Hello!", "你好！", 500L, 250, true, 1, 2_100L)
        // The end of the session updates only the end fields.
        sessions.upsertTerm("s1", 3_000L, "asr-1", "mt-1", "user", 2, 2, 200, 300, null, 9_999L, "x", "x", "x", false, true)
        assertEquals(1, database.sessionDao().linkRecording("rec-1.wav", "s1"))

        val session = sessions.observeSessions().first().single()
        assertEquals(SessionEntity("s1", 1_000L, 3_000L, "meeting", "zh", "en", "asr-1", "mt-1", "user", true, false, 2, 2, 200, 300, "rec-1.wav"), session)
        val lines = sessions.observeLines("s1").first()
        assertEquals(listOf("Hello!" to 1_900L, "World" to 2_000L), lines.map { it.text to it.recordedAtMs })
        assertEquals(listOf(1, 0), lines.map { it.revisedTimes })

        sessions.delete("s1")
        assertTrue(sessions.observeSessions().first().isEmpty())
        assertTrue(sessions.observeLines("s1").first().isEmpty())
    }
}
