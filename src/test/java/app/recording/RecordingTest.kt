/*
 * Covers recording end to end: frames fed through RecordingManager's recorder, publishing to the
 * media library or to app files, listing, playback, changes of storage location and retention
 * cleanup. The record helper repeats by hand how a live recording starts, wiring target, channel
 * and writer job onto the recorder, and then stops and saves. A mutable now drives both file names
 * and retention ages, so tests move it forward between recordings to get distinct files. Each test
 * gets a fresh database, closed after it.
 */
package app.recording

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.error.Clock
import app.error.SilentLogger
import app.glossary.upsertSession
import app.navigation.ResumeRepository as SessionRepository
import app.navigation.DeviceFolders
import app.navigation.MediaLibrary
import app.navigation.SceneHolder
import app.navigation.VolumeProvider
import app.playback.PlaybackController
import app.playback.PlaybackStatus
import com.dcrj.translate.data.db.TranslateDatabase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val database = TranslateDatabase.build(context)
    /**
     * Main dispatcher with a supervisor job, so one failing child does not cancel the others; work
     * on it runs when the main looper is idled.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var now = System.currentTimeMillis()
    /**
     * Reads the mutable now on every call, so later changes to now reach the manager and the
     * files.
     */
    private val clock = Clock { now }

    @After
    fun close() = database.close()

    /**
     * The retention lambda returns the policy given here, letting each test choose it per manager.
     */
    private fun manager(files: RecordingFiles, retention: RetentionPolicy = RetentionPolicy.DEFAULT) =
        RecordingManager(files, clock, scope, SilentLogger, { true }, { retention })

    /** Records one second of PCM the way the live presenter starts and feeds a recording, then stops. */
    private fun record(manager: RecordingManager): Saved = runBlocking {
        val session = manager.recorder
        val dir = File(context.cacheDir, "recording-tmp").apply { mkdirs() }
        val target = PcmTarget(File(dir, "rec-$now.pcm"), now)
        session.target = target
        // The channel capacity comes from the recorder's own queue size, so offers behave as they
        // do in the app.
        val channel = Channel<ByteArray>(session.queueFrames)
        session.channel = channel
        // The writer job must be running before frames are offered, since it drains the channel
        // into the target file.
        session.job = session.scope.launch(session.dispatcher) { session.writeFrames(target, channel) }
        // 50 frames of 640 bytes make 32_000 bytes, which play back as the 1_000 ms asserted
        // later; each frame repeats the values 0 to 49.
        repeat(50) { session.offer(ByteArray(640) { i -> (i % 50).toByte() }) }
        manager.stopAndSave() as Saved
    }

    /** Runs the main looper until [done] holds, letting the player's own thread work meanwhile. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up silently after 10 s; the assertion that follows then reports the stuck state.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun recordingIsPublishedListedAndPlays() = runBlocking {
        // The media library has no provider here, so publishing falls back to the app's files.
        val files = RecordingFiles(context, AudioMediaStore(context), SilentLogger) { now }
        val saved = record(manager(files)).result
        assertEquals(listOf(saved.entry), files.listRecordings().value)
        // 32_044 is the 32_000 frame bytes plus 44 more bytes written with them.
        assertEquals(32_044L, File(saved.entry.localPath).length())

        val sessions = SessionRepository(database)
        sessions.upsertSession("s1", null, null, null, null, 0, 0, 0, 0, null, now, "meeting", "zh", "en", true, false)
        // Links the session to the recording by display name, which prepare("s1") relies on below.
        database.sessionDao().linkRecording(saved.entry.displayName, "s1")
        val playback = PlaybackController(SceneHolder(View(context)), scope, clock, SilentLogger, sessions, files)
        playback.prepare("s1")
        idleUntil { playback.state.value.status == PlaybackStatus.READY }
        assertEquals(1_000L, playback.state.value.durationMs)

        playback.togglePlayPause(playback.state.value)
        idleUntil { playback.state.value.status == PlaybackStatus.PLAYING }
        playback.seekTo(0.5f)
        // Seeking to half of 1_000 ms sets the position to 500 ms.
        assertEquals(500L, playback.state.value.positionMs)
        playback.togglePlayPause(playback.state.value)
        idleUntil { playback.state.value.status != PlaybackStatus.PLAYING }
        assertEquals(PlaybackStatus.PAUSED, playback.state.value.status)
        playback.release()
    }

    /** A media library that takes the new item but cannot open it for writing. */
    class UnwritableMedia : ContentProvider() {
        val deleted = mutableListOf<Uri>()
        override fun onCreate() = true
        /**
         * Insert succeeds and returns id 7, but ContentProvider's default openFile cannot open it,
         * so the write fails.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, 7)
        /**
         * Each delete is recorded so the test can see the placeholder removed.
         */
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 1.also { deleted.add(uri) }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun failedMediaLibraryWriteFallsBackToAppFiles() {
        // Registered under the authority media, it takes the device media library's place for this
        // test.
        val media = Robolectric.setupContentProvider(UnwritableMedia::class.java, "media")
        val files = RecordingFiles(context, AudioMediaStore(context), SilentLogger) { now }
        val entry = record(manager(files)).result.entry
        // The fallback file lands in filesDir/recordings under the same display name.
        assertEquals(File(context.filesDir, "recordings/${entry.displayName}").path, entry.localPath)
        assertEquals(32_044L, File(entry.localPath).length())
        // The placeholder item is taken out of the library again.
        assertEquals(listOf("content://media/external/audio/media/7"), media.deleted.map { it.toString() })
    }

    /** Recording location settings over the device's media library and folders, as the app runner has them. */
    private fun deviceLocation(): LocationSettings {
        Robolectric.setupContentProvider(MediaLibrary::class.java, MediaStore.AUTHORITY)
        Robolectric.buildContentProvider(DeviceFolders::class.java).create(ProviderInfo().apply {
            authority = DeviceFolders.AUTHORITY; exported = true; grantUriPermissions = true
            readPermission = Manifest.permission.MANAGE_DOCUMENTS; writePermission = Manifest.permission.MANAGE_DOCUMENTS
        })
        val preferences = context.getSharedPreferences("recording-location", Context.MODE_PRIVATE)
        return LocationSettings({ preferences }, RecordingStorage(context, VolumeProvider(context), { now }, { "p1" }))
    }

    @Test
    fun laterRecordingsGoToTheChosenLocation() = runBlocking {
        val location = deviceLocation()
        val manager = manager(RecordingFiles(context, AudioMediaStore(context), SilentLogger, location) { now })

        location.setLocation(StorageLocation.MUSIC)
        val music = File(context.cacheDir, "media/Music/译匣子/${record(manager).result.entry.displayName}")
        assertEquals(32_044L, music.length())

        val folder = File(context.filesDir, "picked").apply { mkdirs() }
        // The tree's document id is the folder's absolute path.
        location.setCustomDirectory(DocumentsContract.buildTreeDocumentUri(DeviceFolders.AUTHORITY, folder.path))
        // Moving the clock on by a second gives the second recording a different name.
        now += 1_000L
        assertEquals(32_044L, File(folder, record(manager).result.entry.displayName).length())
        // The earlier recording stays where it was.
        assertEquals(32_044L, music.length())
    }

    @Test
    fun aRecordingInThePickedFolderIsListedAndDeletedThere() = runBlocking {
        val location = deviceLocation()
        val files = RecordingFiles(context, AudioMediaStore(context), SilentLogger, location) { now }
        val folder = File(context.filesDir, "picked").apply { mkdirs() }
        location.setCustomDirectory(DocumentsContract.buildTreeDocumentUri(DeviceFolders.AUTHORITY, folder.path))
        val saved = File(folder, record(manager(files)).result.entry.displayName)

        val listed = files.listRecordings().value!!.single()
        assertEquals(saved.name to 32_044L, listed.displayName to listed.sizeBytes)
        assertTrue(files.delete(listed).isOk)
        assertFalse(saved.exists())
    }

    @Test
    fun retentionRemovesAnExpiredRecording() {
        val files = RecordingFiles(context, null, SilentLogger) { now }
        val manager = manager(files, RetentionPolicy.DAYS_7)
        val old = record(manager).result.entry
        // Eight days back is 691_200_000 ms, past the seven days that DAYS_7 keeps.
        File(old.localPath).setLastModified(now - 8 * 86_400_000L)
        now += 1_000L
        // Each save runs the retention cleanup after it.
        val fresh = record(manager).result.entry
        // Only the new recording remains, so the cleanup after the second save deleted the old
        // file.
        assertEquals(listOf(fresh.displayName), files.listRecordings().value?.map { it.displayName })
    }
}
