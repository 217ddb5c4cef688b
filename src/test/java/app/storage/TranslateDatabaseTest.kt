/*
 * Exercises TranslateDatabase through the session and glossary repositories. The first test writes
 * a session's lines out of order, revises one, closes the session, and checks what the read side
 * returns before and after deletion. The second checks how glossary terms are trimmed, confirmed,
 * timed and renamed, with a controllable clock.
 */
package app.storage

import androidx.test.core.app.ApplicationProvider
import app.error.Clock
import app.glossary.GlossaryRepository
import app.glossary.TermsToSend
import app.glossary.upsertSubtitleLine
import app.glossary.upsertSession
import app.model.TermAuto
import app.navigation.ResumeRepository
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
        sessions.upsertSession("s1", null, null, null, null, 0, 0, 0, 0, null, 1_000L, "meeting", "zh", "en", true, false)
        // Window 2 is written before window 1, yet the listing below returns window 1 first.
        sessions.upsertSubtitleLine("s1", 2, 1, "World", "世界", 1_500L, 300, false, 0, 2_000L)
        sessions.upsertSubtitleLine("s1", 1, 1, "Hello", "你好", 500L, 200, false, 0, 1_900L)
        // A window sent again is revised in place; its first write time stays.
        sessions.upsertSubtitleLine("s1", 1, 2, "Hello!", "你好！", 500L, 250, true, 1, 2_100L)
        // The end of the session updates only the end fields.
        sessions.upsertSession("s1", 3_000L, "asr-1", "mt-1", "user", 2, 2, 200, 300, null, 9_999L, "x", "x", "x", false, true)
        // linkRecording returns the number of rows changed, here the one session.
        assertEquals(1, database.sessionDao().linkRecording("rec-1.wav", "s1"))

        val session = sessions.observeSessions().first().single()
        // Start 1_000, kind, languages and both flags come from the first write; the later 9_999,
        // "x" values and flipped flags are not applied.
        assertEquals(SessionEntity("s1", 1_000L, 3_000L, "meeting", "zh", "en", "asr-1", "mt-1", "user", true, false, 2, 2, 200, 300, "rec-1.wav"), session)
        val lines = sessions.observeLines("s1").first()
        // Hello! keeps 1_900, from its first write, rather than the 2_100 of its revision.
        assertEquals(listOf("Hello!" to 1_900L, "World" to 2_000L), lines.map { it.text to it.recordedAtMs })
        assertEquals(listOf(1, 0), lines.map { it.revisedTimes })

        sessions.delete("s1")
        assertTrue(sessions.observeSessions().first().isEmpty())
        // Deleting the session also removes its lines.
        assertTrue(sessions.observeLines("s1").first().isEmpty())
    }

    @Test
    fun glossaryTermIsStoredConfirmedAndDeleted() = runBlocking {
        var now = 1_000L
        val glossary = GlossaryRepository(database, Clock { now })
        // A source that is blank after trimming is refused with false.
        assertFalse(glossary.storeTranslation(TermAuto(" ", "x", "ai")))
        // Spaces around both sides are trimmed before storing, and an empty source tag is
        // accepted.
        assertTrue(glossary.storeTranslation(TermAuto(" 模型 ", "model ", "")))
        // A stored term that has not been confirmed is left out of the confirmed list.
        assertEquals(emptyList<String>(), glossary.loadConfirmedTerms())

        now = 2_000L
        assertEquals(TermsToSend(listOf("模型")), glossary.confirmTerm(null, "模型", "the model"))
        // Confirming keeps the row's creation time.
        assertEquals(GlossaryEntity(0, "模型", "the model", true, 1_000L, "user"), database.glossaryDao().findGlossary("模型")?.copy(id = 0))
        assertEquals(listOf("模型"), glossary.loadConfirmedTerms())

        // Confirming under a new spelling deletes the old term.
        glossary.confirmTerm("模型", "大模型", "LLM")
        // After the rename, the old spelling finds no row.
        assertNull(database.glossaryDao().findGlossary("模型"))
        assertEquals(listOf("大模型"), glossary.loadConfirmedTerms())
    }
}
