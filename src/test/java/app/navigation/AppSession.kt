package app.navigation

import android.Manifest
import java.util.function.LongConsumer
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
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.semantics.SemanticsActions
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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.Robolectric
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import android.provider.DocumentsProvider
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.os.CancellationSignal
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadow.api.Shadow
import android.app.ActivityThread
import android.app.ApplicationPackageManager
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import kotlinx.coroutines.cancel
import java.util.function.BiConsumer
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
    /** The uncaught-exception handler a new process starts with. */
    private val processHandler = Thread.getDefaultUncaughtExceptionHandler()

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
            // The window manager gives a wrap-content window (a dialog) the size it asks for, as a device's
            // does; Robolectric's full-screen frame made a dialog's text field measure at two widths a pass, forever.
            System.setProperty(REQUESTED_WINDOW_SIZES, "true")
            // The installed app is signed; a release named at the run's start is served before the app starts.
            val impl = app.baseContext
            impl.javaClass.getDeclaredField("mPackageManager").apply { isAccessible = true }.set(impl, DevicePackageManager(impl))
            // The device has room for downloads and a media library that stores what it is given.
            ShadowStatFs.registerStats(app.getExternalFilesDir("updates"), 1_000_000, 500_000, 500_000)
            Robolectric.setupContentProvider(MediaLibrary::class.java, MediaStore.AUTHORITY)
            Robolectric.buildContentProvider(DeviceFolders::class.java).create(ProviderInfo().apply {
                authority = DeviceFolders.AUTHORITY; exported = true; grantUriPermissions = true
                readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
            })
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signing()
            System.getProperty(RELEASE_PROPERTY)?.let { release(app, it) }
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
                .onFailure { println("error: ${it.message?.lineSequence()?.take(2)?.joinToString(" ") ?: it}") }
            println("ok $command")
        }
    }

    private fun execute(command: String, rest: String) {
        when (command) {
            "tap" -> Regex("""(\d+),(\d+)""").matchEntire(rest)
                ?.let { m -> compose.onAllNodes(isRoot()).onLast().performTouchInput { click(Offset(m.groupValues[1].toFloat(), m.groupValues[2].toFloat())) } }
                ?: find(rest).also { runCatching { it.performScrollTo() } }.performClick()
            "type" -> {
                // "= <text>" (no label) types into the first text field.
                val (label, text) = if (rest.startsWith("= ")) "" to rest.drop(2) else rest.substringBefore(" = ") to rest.substringAfter(" = ")
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst()
                    .performSemanticsAction(SemanticsActions.SetText) { it(AnnotatedString(text)) }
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
                // A picked folder comes back as the device's document tree over that directory.
                val data = path?.let { Intent().setData(
                    if (started.intent.action == Intent.ACTION_OPEN_DOCUMENT_TREE) DocumentsContract.buildTreeDocumentUri(DeviceFolders.AUTHORITY, File(it).absolutePath)
                    else Uri.fromFile(File(it))) }
                activity.receiveResult(started.intent, if (rest.startsWith("ok")) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
                println("answered ${started.intent.action} ${started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action ?: ""}".trim())
            }
            "fold" -> foldable.fold(rest.toFloat(), compose.activity.window.decorView.height)
            "release" -> release(compose.activity.application, rest)
            "drop" -> (System.getProperties()[DROP] as Runnable).run()
            "server" -> @Suppress("UNCHECKED_CAST") (System.getProperties()[SERVER_DOWN] as java.util.function.Consumer<Boolean>).accept(rest == "down")
            // A fault in the app: an exception no code catches, on a thread of its own.
            "crash" -> thread(name = "app-worker") { throw IllegalStateException(rest.ifEmpty { "uncaught" }) }.join()
            "quota" -> (System.getProperties()[QUOTA] as LongConsumer).accept(rest.toLong() * 60_000L)
            "grant" -> shadowOf(compose.activity.packageManager).setCanRequestPackageInstalls(true)
            "network" -> shadowOf(compose.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    if (rest == "wifi") ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED),
            )
            "restart" -> {
                // The process ends and starts again: a new container over the same files and stores.
                val app = compose.activity.application as TranslateApplication
                app.container.scope.cancel()
                Thread.setDefaultUncaughtExceptionHandler(processHandler)
                TranslateApplication::class.java.getDeclaredField("container\$delegate").apply { isAccessible = true }
                    .set(app, lazy { AppContainer(app) })
                compose.activityRule.scenario.recreate()
            }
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

    /**
     * The stand-in serves a release of [versionCode] (a package file this run writes, served slowly
     * enough to watch), and the device reads the file it downloads as this app's package of that
     * version, signed like the installed one. [args] is the versionCode, then `forced` for a forced update.
     */
    private fun release(app: Application, args: String) {
        val versionCode = args.substringBefore(' ').toInt()
        System.setProperty(FORCED_PROPERTY, (args.substringAfter(' ', "") == "forced").toString())
        val apk = File(app.cacheDir, "served-$versionCode.apk").apply { writeBytes(ByteArray(4_000_000) { (it * 31 + versionCode).toByte() }) }
        @Suppress("UNCHECKED_CAST")
        (System.getProperties()[PUBLISH] as BiConsumer<Int, File>).accept(versionCode, apk)
        shadowOf(app.packageManager).setPackageArchiveInfo(
            File(app.getExternalFilesDir("updates"), "app-$versionCode.apk").absolutePath,
            PackageInfo().apply { packageName = app.packageName; longVersionCode = versionCode.toLong(); signingInfo = signing() },
        )
        println("released $versionCode")
    }

    private fun signing(): SigningInfo =
        Shadow.newInstanceOf(SigningInfo::class.java).also { shadowOf(it).setSignatures(arrayOf(Signature("0123456789abcdef"))) }

    companion object {
        const val SERVER_PROPERTY = "app.serverUrl"
        const val RELEASE_PROPERTY = "app.release"
        /** Whether the release being published is a forced update ("true"), read by the runner's hand-over. */
        const val FORCED_PROPERTY = "app.releaseForced"
        /** The runner's hand-over (a BiConsumer of versionCode and file) that publishes a release on the stand-in. */
        const val PUBLISH = "app.publishRelease"

        /** Drops the stand-in's open live sockets (a lost connection). */
        const val DROP = "app.dropLive"

        /** Sets the remaining quota of every stand-in account, in minutes. */
        const val QUOTA = "app.setQuota"

        /** Takes the stand-in down (true) or up again (false). */
        const val SERVER_DOWN = "app.serverDown"

        /** Robolectric's switch for sizing a window to what it requests. */
        const val REQUESTED_WINDOW_SIZES = "robolectric.windowManager.useRequestedSize"
    }
}

/** The device's media library: each inserted item is a file, written through its content URI. */
class MediaLibrary : ContentProvider() {
    private val items = mutableMapOf<Uri, File>()
    private val paths = mutableMapOf<Uri, String?>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, items.size + 1L).also { item ->
        paths[item] = values?.getAsString("relative_path")
        items[item] = File(context!!.cacheDir, "media/${paths[item]}/${values?.getAsString("_display_name")}")
            .apply { parentFile?.mkdirs() }
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(items.getValue(uri), ParcelFileDescriptor.parseMode(mode) or ParcelFileDescriptor.MODE_CREATE)
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = if (items.remove(uri)?.delete() == true) 1 else 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = if (uri in items) 1 else 0
    // Every item is this app's (the only one that writes here).
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("_id", "_display_name", "_size", "date_added", "relative_path", "owner_package_name")).apply {
            items.forEach { (item, file) ->
                addRow(arrayOf(ContentUris.parseId(item), file.name, file.length(), file.lastModified() / 1000, paths[item], context!!.packageName))
            }
        }
    override fun getType(uri: Uri): String? = null
}

/** The device's folders as documents: a document's id is its file's path. */
class DeviceFolders : DocumentsProvider() {
    override fun onCreate() = true
    override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String =
        File(parentDocumentId, displayName).apply { createNewFile() }.path
    override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(documentId), ParcelFileDescriptor.parseMode(mode))
    override fun deleteDocument(documentId: String) { File(documentId).delete() }
    override fun isChildDocument(parentDocumentId: String, documentId: String) = documentId.startsWith(parentDocumentId)
    override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(projection ?: arrayOf())
    override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor = MatrixCursor(projection ?: arrayOf())
    override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection ?: arrayOf()).apply {
            File(parentDocumentId).listFiles()?.forEach { file ->
                newRow().add(Document.COLUMN_DOCUMENT_ID, file.path).add(Document.COLUMN_DISPLAY_NAME, file.name)
                    .add(Document.COLUMN_SIZE, file.length()).add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
            }
        }

    companion object {
        const val AUTHORITY = "device.folders"
    }
}

/** The device reads a package file's info whichever flags form the app asks with (Robolectric answers the int form). */
private class DevicePackageManager(context: Context) : ApplicationPackageManager(null, ActivityThread.getPackageManager()) {
    init {
        ApplicationPackageManager::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(this, context)
    }

    override fun getPackageArchiveInfo(path: String, flags: PackageManager.PackageInfoFlags): PackageInfo? =
        getPackageArchiveInfo(path, flags.value.toInt())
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
