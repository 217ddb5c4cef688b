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
import app.recording.RecordingManager
import app.translation.state.ReconnectPhase
import app.translation.state.RetryDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import stub.AuthRoutes
import stub.StandInServer
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.sin

/** The live presenter as the app builds it, the stand-in server and a microphone fed from a WAV. */
class LiveFixture : AutoCloseable {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val server = StandInServer()
    private val clock = Clock { System.currentTimeMillis() }

    override fun close() {
        scope.cancel()
        server.close()
        // The shadow's source provider is static, so without this a later test would still read
        // this WAV.
        ShadowAudioRecord.clearSource()
    }

    /** 16 kHz mono PCM16 WAV: tone (seconds > 0) and silence (seconds < 0) in turn. */
    fun wav(vararg parts: Double): ByteArray {
        val pcm = ByteArrayOutputStream()
        for (part in parts) {
            // Each part is a length in seconds, and its sign picks tone or silence: 0.5 gives
            // 8_000 tone samples, and -0.25 gives 4_000 silent ones.
            val samples = (kotlin.math.abs(part) * 16_000).toInt()
            for (i in 0 until samples) {
                // A 440 Hz sine with peak 8_000, well inside the 16-bit range.
                val v = if (part > 0) (8_000 * sin(2 * PI * 440 * i / 16_000)).toInt() else 0
                // PCM16 is little-endian: the low byte first, then the high byte.
                pcm.write(v and 0xff)
                pcm.write((v shr 8) and 0xff)
            }
        }
        val data = pcm.toByteArray()
        // The 44-byte header: RIFF size is 36 plus the data size, and the format chunk gives PCM,
        // mono, 16_000 Hz, byte rate 32_000 (16_000 × 2), block align 2 and 16 bits. wav(0.5,
        // -0.25) gives 24_000 data bytes and 24_044 in all.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.size).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(16_000).putInt(32_000)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(data.size)
        return header.array() + data
    }

    /** Feeds the WAV's samples to the microphone at their own pace, then silence. */
    fun microphone(wav: ByteArray) {
        // Drops the 44-byte header, leaving raw samples.
        val pcm = wav.copyOfRange(44, wav.size)
        // Kept outside the provider, so a recorder created later continues from where the last
        // read stopped.
        var offset = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    // At 32 bytes per millisecond, this makes reads take real time: a 3_200-byte
                    // read sleeps 100 ms.
                    Thread.sleep(sizeInBytes / 32L)
                    val n = minOf(sizeInBytes, pcm.size - offset)
                    // Once the samples run out, it returns a full buffer of zeros, so the recorder
                    // keeps reading silence.
                    if (n <= 0) {
                        audioData.fill(0, offsetInBytes, offsetInBytes + sizeInBytes)
                        return sizeInBytes
                    }
                    System.arraycopy(pcm, offset, audioData, offsetInBytes, n)
                    offset += n
                    return n
                }
            }
        }
    }

    /** An access token the sign-in stand-in issued. */
    fun issueToken(): String = "t-" + System.nanoTime().also { n ->
        val store = AuthRoutes.store(server)
        // Registered under the store's lock, which the server's request threads also hold while
        // reading it.
        synchronized(store) { store.access["t-$n"] = "live@example.test" to Long.MAX_VALUE }
    }

    /** The presenter signed in with [token]; [pair] is stored as the chosen language pair first. */
    fun presenter(
        token: String?, pair: Pair<String, String>? = null, history: ResumeRepository? = null, recording: RecordingManager? = null,
    ): LivePresenter {
        // Mutable, because the account service's last lambda swaps in a freshly issued token.
        var current = token
        val context = ApplicationProvider.getApplicationContext<Context>()
        val logger = SilentLogger
        val store = LiveSessionStore(clock)
        val channel = MessageChannel({ MessageChannel.liveUrl(server.baseUrl) })
        val controller = LiveController(store, channel, clock, scope, RetryDefaults.backoffMs, logger)
        val recorder = AudioRecorder(clock, scope, { frame -> controller.sendAudio(frame) }, logger)
        val settings = LiveSettingsRepository(context, { server.baseUrl }, { emptyList() }, { false })
        // Stores the language pair before the presenter exists, so its first settings load sees
        // it.
        if (pair != null) kotlinx.coroutines.runBlocking { settings.updateLanguages(pair.first, pair.second) }
        // The third lambda reports the current token; the fourth issues a new token, makes it
        // current and returns it wrapped in Ok.
        val account = AccountService({ true }, { null }, { current }, { Ok(issueToken().also { current = it }) })
        return LivePresenter(
            store, controller, AudioModule(recorder), clock, scope, settings, settings,
            StartFlow(CapabilityLoader(settings, clock)), settings, logger, ForegroundController(context), account, history, recording,
        )
    }

    /**
     * Polls every 20 ms and throws an AssertionError naming what was awaited once the timeout
     * passes, 30 s by default.
     */
    fun waitFor(what: String, timeoutMs: Long = 30_000, check: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
