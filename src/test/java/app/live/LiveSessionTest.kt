/*
 * Runs whole live sessions through the presenter that LiveFixture builds, against the fixture's
 * local server, with the microphone fed from a scripted WAV. A typical test installs the audio and
 * starts the presenter. It then polls presenter state, the history database or the recording
 * manager with live.waitFor until the expected step appears. Finally it stops and checks what the
 * ended session left behind. Other tests cover reconnecting, retry backoff, a server-side stop,
 * and MessageChannel directly: a collector arriving after a failed connect, and a collector
 * waiting for the next one.
 */
package app.live

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioModule
import app.error.Clock
import app.error.Ok
import app.error.SilentLogger
import app.language.CapabilityLoader
import app.navigation.AccountService
import app.navigation.ForegroundController
import app.navigation.LiveSettingsRepository
import app.navigation.MessageChannel
import app.navigation.ResumeRepository
import app.navigation.StartFlow
import app.playback.AudioRecorder
import app.recording.RecordingFiles
import app.recording.RecordingManager
import app.recording.RetentionPolicy
import app.translation.state.ReconnectPhase
import app.translation.state.RetryDefaults
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import app.model.Pong
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import stub.AuthRoutes
import stub.LiveRoutes
import stub.StandInServer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.sin

/** A live session through the presenter as the app builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LiveSessionTest {
    /**
     * The fixture is fresh for each test and closed in tearDown.
     */
    private val live = LiveFixture()

    @After
    fun tearDown() = live.close()

    @Test
    fun draftsThenFinalsThenSessionEnded() {
        live.microphone(live.wav(-0.6, 1.0, -0.6, 0.8, -0.8))
        val presenter = live.presenter(live.issueToken())
        val seen = CopyOnWriteArrayList<UiLine>()
        // state.value holds only the latest line list, and a window's draft is replaced by its
        // final. This thread therefore samples every 5 ms and keeps each line value it has not
        // seen yet, so a draft and its final both end up in seen, in the order observed.
        val watcher = Thread {
            while (!Thread.currentThread().isInterrupted) {
                seen.addAll(presenter.state.value.lines.filter { it !in seen })
                // Catching the interrupt clears the thread's interrupted flag, so the loop has to
                // break here; otherwise the while check would never see the interrupt.
                try { Thread.sleep(5) } catch (e: InterruptedException) { break }
            }
        }.apply { start() }

        presenter.start()
        assertTrue(presenter.state.value.capturing)
        live.waitFor("two final lines") { presenter.state.value.lines.count { it.isFinal } >= 2 }
        watcher.interrupt()
        val first = seen.filter { it.id == 1 }
        // Window 1's lines are in observation order, so the first must be a draft and the last its
        // final.
        assertFalse("a draft of window 1 comes first", first.first().isFinal)
        assertTrue(first.last().isFinal)
        live.waitFor("listening") { presenter.state.value.phase == LivePhase.LISTENING }
        // foregroundServiceRunning is nullable: true while live, and null once the session has
        // ended, as checked after stop.
        live.waitFor("the foreground service") { presenter.state.value.foregroundServiceRunning == true }

        // Session context: cut to hello.ok's limit and re-sent while live; term anchors: term.set.
        presenter.setSessionContext("背景".repeat(1_050))
        live.waitFor("the context in use") { presenter.state.value.contextSource == "session" }
        // The context is 2 × 1 050 = 2 100 characters, and 100 are trimmed. That leaves 2 000, the
        // context limit hello.ok advertises.
        assertEquals(100, presenter.state.value.contextTrimmedChars)
        // addPhrase suspends, so it runs under runBlocking. The surrounding spaces are trimmed,
        // since term.applied is matched against the bare term.
        kotlinx.coroutines.runBlocking { presenter.addPhrase(" 半衰期 ") }
        live.waitFor("term.applied") { presenter.store.state.appliedTerms.any { it.term == "半衰期" } }

        presenter.stop()
        live.waitFor("session.ended") { presenter.state.value.phase == LivePhase.ENDED }
        val ui = presenter.state.value
        assertFalse(ui.capturing)
        // The session's ended stats count the same two finals seen before stop.
        assertEquals(2, ui.endedStats?.finals)
        assertEquals(null, ui.foregroundServiceRunning)
    }

    @Test
    fun sessionAndItsFinalLinesAreWrittenToHistoryAsTheyCome() {
        val database = TranslateDatabase.build(ApplicationProvider.getApplicationContext())
        val history = ResumeRepository(database)
        live.microphone(live.wav(-0.6, 1.0, -0.6, 0.8, -0.8))
        val presenter = live.presenter(live.issueToken(), history = history)
        presenter.start()
        // first() takes the flow's current snapshot; running it inside the predicate re-reads the
        // database on each poll.
        live.waitFor("the session row") { runBlocking { history.observeSessions().first() }.isNotEmpty() }
        val sessionId = presenter.state.value.sessionId!!
        live.waitFor("two final lines") { runBlocking { history.observeLines(sessionId).first() }.size == 2 }
        // The session row exists with no end time while still live, showing rows are written as
        // the session runs rather than at stop.
        assertEquals(null, runBlocking { history.observeSessions().first() }.single().endedAtMs)

        presenter.stop()
        live.waitFor("the session's end") { runBlocking { history.observeSessions().first() }.single().endedAtMs != null }
        val session = runBlocking { history.observeSessions().first() }.single()
        // The session ends for reason "user" because stop() was called; asrModel is the model the
        // fixture's server named.
        assertEquals(listOf(sessionId, "user", "stand-in-asr"), listOf(session.sessionId, session.endedReason, session.asrModel))
        assertEquals(presenter.store.selectedPair(), session.sourceLang to session.targetLang)
        assertEquals(2, session.lineCount)
        val shown = presenter.state.value.lines.filter { it.isFinal }
        val lines = runBlocking { history.observeLines(sessionId).first() }
        // The stored lines mirror the shown finals in order, matching window id, translated text
        // and source text.
        assertEquals(shown.map { Triple(it.id, it.translatedText, it.sourceText) }, lines.map { Triple(it.windowId, it.text, it.sourceText) })
        database.close()
    }

    @Test
    fun recordingIsWrittenWhileLivePublishedAtStopAndLinkedToItsSession() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val database = TranslateDatabase.build(context)
        // The media library has no provider here, so the WAV goes to the app's files.
        val files = RecordingFiles(context, app.recording.AudioMediaStore(context), SilentLogger) { System.currentTimeMillis() }
        val recording = RecordingManager(files, Clock { System.currentTimeMillis() }, live.scope, SilentLogger, { true }, { RetentionPolicy.DEFAULT })
        live.microphone(live.wav(-0.6, 1.0, -0.6))
        val presenter = live.presenter(live.issueToken(), history = ResumeRepository(database), recording = recording)
        presenter.start()
        assertTrue(recording.uiState.value.isRecording)
        live.waitFor("the session id") { presenter.state.value.sessionId != null }
        val sessionId = presenter.state.value.sessionId!!
        // 32 000 bytes is one second of 16 kHz mono 16-bit PCM (16 000 samples × 2 bytes), written
        // before stop.
        live.waitFor("a second of PCM written while live") { recording.recorder.bytesWritten >= 32_000 }

        presenter.stop()
        live.waitFor("the recording linked") { runBlocking { database.sessionDao().getSession(sessionId) }?.recordingName != null }
        val saved = recording.uiState.value.lastSaved!!
        assertEquals(saved.displayName, runBlocking { database.sessionDao().getSession(sessionId) }!!.recordingName)
        assertEquals(listOf(saved), files.listRecordings().value)
        val wav = java.io.File(saved.localPath).readBytes()
        assertEquals("RIFF", String(wav, 0, 4))
        // The file starts with the RIFF tag, and its length covers a 44-byte header plus at least
        // the second of PCM written while live.
        assertTrue(wav.size >= 44 + 32_000)
        // After stop, recording is off but still tied to the session it captured.
        assertEquals(listOf(false, sessionId), recording.uiState.value.let { listOf(it.isRecording, it.recordedSessionId) })
        database.close()
    }

    @Test
    fun droppedConnectionReconnectsRenewsAnExpiredTokenResumesAndStillEnds() {
        live.microphone(live.wav(-0.6, 0.6, -0.6, 6.0))
        val presenter = live.presenter(live.issueToken())
        presenter.start()
        live.waitFor("a final line") { presenter.state.value.lines.any { it.isFinal } }
        val sessionId = presenter.state.value.sessionId

        // Tokens expire before the sockets drop, so the reconnect's first hello meets
        // AUTH_EXPIRED.
        AuthRoutes.expireAccessTokens(live.server)
        LiveRoutes.dropAll(live.server)
        live.waitFor("the reconnect") { presenter.state.value.reconnect.state == ReconnectPhase.RECONNECTING }
        assertEquals(1, presenter.state.value.reconnect.attempt)
        live.waitFor("the session back") {
            presenter.state.value.reconnect.state == ReconnectPhase.IDLE && presenter.state.value.resumedSession
        }
        // The same session id shows the session was resumed, not replaced by a new one.
        assertEquals(sessionId, presenter.state.value.sessionId)
        // AUTH_EXPIRED on the first retry's hello: the token was renewed before the next one.
        assertEquals(2, AuthRoutes.store(live.server).access.size)
        live.waitFor("listening again") { presenter.state.value.phase == LivePhase.LISTENING }

        // A stop after the resume ends the session on the live connection, the open segment with it.
        presenter.stop()
        live.waitFor("session.ended") { presenter.state.value.phase == LivePhase.ENDED }
        // The ended stats count every final shown, those from before and after the resume alike.
        assertEquals(presenter.state.value.lines.count { it.isFinal }, presenter.state.value.endedStats?.finals)
    }

    @Test
    fun reconnectsBeforeAnySessionStillBackOff() {
        live.server.down = true
        live.microphone(live.wav(-2.0))
        val presenter = live.presenter(live.issueToken())
        presenter.start()
        // With the server down from the start, retries still back off: the second attempt waits
        // 2000 ms.
        live.waitFor("the second retry") { presenter.state.value.reconnect.let { it.attempt == 2 && it.delayMs == 2000L } }
    }

    @Test
    fun aSessionTheServerEndsWhileCapturingShowsNoError() {
        live.microphone(live.wav(-0.6, 0.6, -10.0))
        val presenter = live.presenter(live.issueToken())
        presenter.start()
        live.waitFor("listening") { presenter.state.value.phase == LivePhase.LISTENING }
        // Every state published is seen, the ones overwritten at once too.
        val errors = CopyOnWriteArrayList<Any>()
        // Collection is launched on Unconfined, so it begins at once in this thread, before the
        // stop is sent.
        val watch = live.scope.launch(Dispatchers.Unconfined) { presenter.state.collect { it.error?.let(errors::add) } }
        // The stop is sent through the presenter's session with reason quota_exceeded; the test
        // expects the session to end without any error being published.
        presenter.session.send(app.model.SessionStop(app.model.StopReason("quota_exceeded")))
        live.waitFor("the stop") { !presenter.state.value.capturing && presenter.state.value.phase == LivePhase.ENDED }
        watch.cancel()
        assertEquals(emptyList<Any>(), errors)
    }

    @Test
    fun aConnectionGoesToTheFirstCollectorThatComesEvenAfterItFailed() = runBlocking {
        live.server.down = true
        val channel = MessageChannel({ MessageChannel.liveUrl(live.server.baseUrl) })
        channel.connect()
        Thread.sleep(1000) // the 503 has come before anyone collects
        // A collector arriving after the failed connect gets that failure as
        // TransportDisconnectedException instead of waiting. runCatching captures it, and the 5 s
        // timeout bounds the wait.
        val end = withTimeout(5000) { runCatching { channel.incoming.collect { } }.exceptionOrNull() }
        assertTrue("$end", end is TransportDisconnectedException)
        // A collector that comes before the next connect waits for it, not for the ended one.
        live.server.down = false
        // UNDISPATCHED runs the async body up to its first suspension right away, so the collector
        // is subscribed before connect. A default start would not run it until this thread
        // suspends, which happens only after connect and the ping.
        val next = async(start = CoroutineStart.UNDISPATCHED) { channel.incoming.first() }
        channel.connect()
        channel.sendText("""{"t":"ping","d":{"ts":1}}""")
        // The ping sent on the new connection is answered with a frame that decodes to Pong.
        assertTrue(withTimeout(5000) { next.await() } is Pong)
    }

    @Test
    fun errorFrameShowsItsMessage() {
        live.microphone(live.wav(-2.0))
        // With no token the server answers with an auth error, which the presenter shows while
        // going to the DEGRADED phase.
        val presenter = live.presenter(token = null)
        presenter.start()
        // The error and the degraded phase are published apart: both are waited for.
        live.waitFor("the error and the degraded phase") { presenter.state.value.let { it.error != null && it.phase == LivePhase.DEGRADED } }
        val ui = presenter.state.value
        // Passing displayMessage as the assertion message puts the actual text in the failure
        // output.
        assertTrue(ui.error!!.displayMessage, ui.error!!.displayMessage.startsWith("登录凭据无效"))

        presenter.dismissError()
        // dismissError clears the error synchronously, with no wait needed.
        assertEquals(null, presenter.state.value.error)
    }
}
