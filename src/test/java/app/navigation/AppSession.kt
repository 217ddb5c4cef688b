package app.navigation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.intent.IntentMonitorRegistry
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import android.media.AudioTrack
import java.nio.ByteBuffer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The device's part of a run (started by [AppRunner], not by surefire): MainActivity under
 * Robolectric with native graphics, driven by one command a line on stdin.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp", shadows = [Speaker::class])
class AppSession {
    private val compose = createAndroidComposeRule<MainActivity>()
    private lateinit var foldable: Foldable

    /** The server setting is written before the activity (and so the container) starts. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            System.getProperty(SERVER_PROPERTY)?.let { url ->
                app.getSharedPreferences(AppContainer.SERVER_SETTINGS, Context.MODE_PRIVATE)
                    .edit().putString(AppContainer.SERVER_URL, url).commit()
            }
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            ShadowAudioRecord.setSource(WavSource(ByteArray(0)))
            // The device's clock runs in real time (Robolectric's stands still between frames), so
            // loopers' delayed work (the media player's, a poller's) comes due as it would.
            thread(isDaemon = true, name = "device clock") {
                while (true) { Thread.sleep(10); ShadowSystemClock.advanceBy(Duration.ofMillis(10)) }
            }
            foldable = Foldable(app)
        }
    }).around(compose)

    @Test
    fun run() {
        compose.waitForIdle()
        // What the app starts (share sheet, document picker, settings screens) is shown, as a device would.
        IntentMonitorRegistry.getInstance().addIntentCallback { println("started: $it") }
        println("ready")
        val input = System.`in`.bufferedReader()
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            if (command == "quit") break
            runCatching { execute(command, rest) }
                .onFailure { println("error: ${it.message?.lineSequence()?.firstOrNull() ?: it}") }
            println("ok $command")
        }
    }

    private fun execute(command: String, rest: String) {
        when (command) {
            "tap" -> Regex("""(\d+),(\d+)""").matchEntire(rest)
                ?.let { m -> compose.onAllNodes(isRoot()).onLast().performTouchInput { click(Offset(m.groupValues[1].toFloat(), m.groupValues[2].toFloat())) } }
                ?: find(rest).also { runCatching { it.performScrollTo() } }.performClick()
            "type" -> {
                val label = rest.substringBefore(" = ")
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                    .performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(rest.substringAfter(" = "))) }
            }
            "wait" -> waitFor(rest)
            "dump" -> println(compose.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
            "png" -> png(File(rest.ifEmpty { "screen.png" }))
            "back" -> compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            "mic" -> ShadowAudioRecord.setSource(WavSource.read(File(rest)))
            "width" -> {
                RuntimeEnvironment.setQualifiers("w${rest.toInt()}dp-h800dp")
                compose.activityRule.scenario.recreate()
            }
            "answer" -> compose.runOnUiThread {
                // The system screen the app started for a result (share sheet, document picker) answers it.
                val activity = shadowOf(compose.activity)
                val started = activity.nextStartedActivityForResult
                    ?: error("nothing waits for an answer")
                val path = rest.substringAfter(' ', "").ifEmpty { null }
                val data = path?.let { Intent().setData(Uri.fromFile(File(it))) }
                activity.receiveResult(started.intent, if (rest.startsWith("ok")) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
                println("answered ${started.intent.action} ${started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action ?: ""}".trim())
            }
            "fold" -> foldable.fold(rest.toFloat(), compose.activity.window.decorView.height)
            "log" -> ShadowLog.getLogs().forEach { println("${"VDIWEA".getOrElse(it.type - 2) { '?' }} ${it.tag}: ${it.msg}") }
                .also { ShadowLog.clear() }
            else -> error("unknown command $command")
        }
        compose.waitForIdle()
    }

    /** The first node showing [text] (exact, else as part of a text or a description). */
    private fun find(text: String): SemanticsNodeInteraction {
        for (nodes in listOf(
            compose.onAllNodesWithText(text),
            compose.onAllNodesWithText(text, substring = true),
            compose.onAllNodesWithContentDescription(text, substring = true),
        )) {
            if (nodes.fetchSemanticsNodes().isNotEmpty()) return nodes.onFirst()
        }
        error("no node shows \"$text\"")
    }

    /** `wait 1500` lets that many milliseconds pass; `wait some text` waits (up to 15 s) until it shows. */
    private fun waitFor(arg: String) {
        val millis = arg.toLongOrNull()
        val deadline = System.currentTimeMillis() + (millis ?: 15_000L)
        while (System.currentTimeMillis() < deadline) {
            compose.waitForIdle()
            if (millis == null && compose.onAllNodesWithText(arg, substring = true).fetchSemanticsNodes().isNotEmpty()) return
            Thread.sleep(50)
        }
        if (millis == null) error("\"$arg\" did not show")
    }

    private fun png(file: File) {
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("wrote ${file.absolutePath}")
    }

    companion object {
        const val SERVER_PROPERTY = "app.serverUrl"
    }
}

/**
 * The speaker: an audio track's 16-bit PCM is heard in real time while it plays, so its play head
 * moves with the clock and a write takes only what its buffer has room for (Robolectric's track
 * takes everything at once and reports it played).
 */
@Implements(AudioTrack::class)
class Speaker : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var written = 0L
    private var heard = 0L
    private var lastNs = 0L

    /** Frames heard so far: time passes for the listener only while the track plays. */
    private fun heard(): Long {
        val now = System.nanoTime()
        if (lastNs != 0L && track.playState == AudioTrack.PLAYSTATE_PLAYING) {
            heard = minOf(written, heard + (now - lastNs) * track.sampleRate / 1_000_000_000L)
        }
        lastNs = now
        return heard
    }

    @Implementation
    override fun native_write_native_bytes(audioData: ByteBuffer, positionInBytes: Int, sizeInBytes: Int, format: Int, blocking: Boolean): Int {
        val frameBytes = track.channelCount * 2
        val room = (track.bufferSizeInFrames - (written - heard())) * frameBytes
        val taken = super.native_write_native_bytes(audioData, positionInBytes, minOf(sizeInBytes.toLong(), room).toInt(), format, blocking)
        written += taken / frameBytes
        return taken
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int = heard().toInt()

    @Implementation
    override fun flush() {
        super.flush()
        written = 0
        heard = 0
    }
}

/**
 * The microphone: 16-bit PCM from a WAV file at the pace a real microphone gives it, then silence.
 */
class WavSource(private val pcm: ByteArray) : ShadowAudioRecord.AudioRecordSource {
    private var position = 0L
    private var startedAt = 0L

    override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
        pace(sizeInBytes)
        for (i in 0 until sizeInBytes) audioData[offsetInBytes + i] = byteAt(position + i)
        position += sizeInBytes
        return sizeInBytes
    }

    override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
        pace(sizeInShorts * 2)
        for (i in 0 until sizeInShorts) {
            val at = position + i * 2
            audioData[offsetInShorts + i] = ((byteAt(at).toInt() and 0xff) or (byteAt(at + 1).toInt() shl 8)).toShort()
        }
        position += sizeInShorts * 2
        return sizeInShorts
    }

    private fun byteAt(at: Long): Byte = if (at < pcm.size) pcm[at.toInt()] else 0

    /** 16 kHz mono 16-bit is 32 bytes a millisecond: a read returns when its audio would have been heard. */
    private fun pace(bytes: Int) {
        if (startedAt == 0L) startedAt = System.currentTimeMillis()
        // A microphone keeps no backlog: after a pause in reading, the timeline moves on.
        val behind = System.currentTimeMillis() - (startedAt + position / 32)
        if (behind > 100) startedAt += behind
        val due = startedAt + (position + bytes) / 32
        val wait = due - System.currentTimeMillis()
        if (wait > 0) Thread.sleep(wait)
    }

    companion object {
        /** The "data" chunk of a WAV file. */
        fun read(file: File): WavSource {
            val bytes = file.readBytes()
            var at = 12
            while (at + 8 <= bytes.size) {
                val id = String(bytes, at, 4, Charsets.US_ASCII)
                val size = (bytes[at + 4].toInt() and 0xff) or ((bytes[at + 5].toInt() and 0xff) shl 8) or
                    ((bytes[at + 6].toInt() and 0xff) shl 16) or ((bytes[at + 7].toInt() and 0xff) shl 24)
                if (id == "data") return WavSource(bytes.copyOfRange(at + 8, minOf(bytes.size, at + 8 + size)))
                at += 8 + size
            }
            error("no data chunk in $file")
        }
    }
}
