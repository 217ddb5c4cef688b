/*
 * Checks that a custom recording folder picked through the Storage Access Framework takes effect
 * only after a probe file can be written there. A small DocumentsProvider stands in for the picked
 * folder and is backed by one cache directory. LocationSettings is built over shared preferences
 * and RecordingStorage with a fixed clock and id, so the probe's document name is known in
 * advance. The test tries a read-only tree, a writable tree and a cancelled pick in turn, checking
 * the stored location after each.
 */
package app.recording

import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsProvider
import app.navigation.VolumeProvider
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationSettingsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    // A picked folder on the device: documents are files in one directory, or nothing can be
    // created when the folder is read-only.
    class FolderProvider : DocumentsProvider() {
        override fun onCreate() = true
        // A getter, so the directory is resolved and created on each access, once the provider has
        // its context.
        private val dir get() = File(context!!.cacheDir, "picked").apply { mkdirs() }

        // A null result is how the folder refuses: parent id "readonly" yields no document,
        // otherwise the display name becomes the document id and an empty file is created under
        // it.
        override fun createDocument(parentDocumentId: String, mimeType: String, displayName: String): String? =
            if (parentDocumentId == "readonly") null else displayName.also { File(dir, it).createNewFile() }

        // Writes never come through here; the test registers an output stream on the shadow
        // content resolver for the probe URI instead.
        override fun openDocument(documentId: String, mode: String, signal: CancellationSignal?): ParcelFileDescriptor =
            throw UnsupportedOperationException("streams come from the content resolver")

        override fun isChildDocument(parentDocumentId: String, documentId: String) = true

        override fun deleteDocument(documentId: String) {
            File(dir, documentId).delete()
        }

        // The query methods return empty cursors with the requested columns.
        override fun queryRoots(projection: Array<out String>?): Cursor = MatrixCursor(projection ?: arrayOf())
        override fun queryDocument(documentId: String, projection: Array<out String>?): Cursor = MatrixCursor(projection ?: arrayOf())
        override fun queryChildDocuments(parentDocumentId: String, projection: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection ?: arrayOf())
    }

    // As the settings route builds it.
    private fun locationSettings(): LocationSettings {
        val preferences = context.getSharedPreferences("recording-location", Context.MODE_PRIVATE)
        // The fixed time 1_700_000_000_000 and id "p1" give the probe name
        // probe-1700000000000-p1.wav used below.
        return LocationSettings({ preferences }, RecordingStorage(context, VolumeProvider(context), { 1_700_000_000_000L }, { "p1" }))
    }

    @Test
    fun aPickedFolderIsUsedOnlyWhenTheProbeCanWriteThere() = runBlocking {
        // Registers the provider under test.folders with MANAGE_DOCUMENTS for reads and writes, as
        // document providers require.
        Robolectric.buildContentProvider(FolderProvider::class.java).create(ProviderInfo().apply {
            authority = "test.folders"
            exported = true
            grantUriPermissions = true
            readPermission = "android.permission.MANAGE_DOCUMENTS"
            writePermission = "android.permission.MANAGE_DOCUMENTS"
        })
        val settings = locationSettings()
        assertEquals(StorageLocation.RECORDINGS, settings.currentLocation())

        val readOnly = DocumentsContract.buildTreeDocumentUri("test.folders", "readonly")
        val refused = runCatching { settings.setCustomDirectory(readOnly) }.exceptionOrNull()
        // The refusal surfaces as an exception whose message starts with a fixed prefix, and the
        // location stays at the default.
        assertTrue("$refused", refused?.message.orEmpty().startsWith("改不了"))
        assertEquals(StorageLocation.RECORDINGS, settings.currentLocation())

        val folder = DocumentsContract.buildTreeDocumentUri("test.folders", "music-notes")
        // The device's stream for the probe document (the provider keeps the file itself).
        val written = ByteArrayOutputStream()
        val probeDocument = DocumentsContract.buildDocumentUriUsingTree(folder, "probe-1700000000000-p1.wav")
        shadowOf(context.contentResolver).registerOutputStream(probeDocument, written)
        settings.setCustomDirectory(folder)
        assertEquals(StorageLocation.SAF_TREE, settings.currentLocation())
        assertEquals(folder.toString(), settings.currentPath())
        // Exactly one byte reached the probe stream before the folder was accepted.
        assertEquals(1, written.size())
        // The probe file is gone again, and the choice holds for the next start.
        assertTrue(File(context.cacheDir, "picked").listFiles()!!.isEmpty())
        // A fresh LocationSettings over the same preferences reads SAF_TREE, so the choice is
        // persisted, not held in memory.
        assertEquals(StorageLocation.SAF_TREE, locationSettings().currentLocation())

        // Cancelling the picker changes nothing.
        assertTrue(runCatching { settings.setCustomDirectory(null as Uri?) }.isFailure)
        assertEquals(StorageLocation.SAF_TREE, settings.currentLocation())
    }
}
