package app.diagnostics

import app.error.Clock
import app.error.SilentLogger
import app.feedback2.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.FeedbackRoutes
import stub.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun deadUrl(): String = StandInServer().use { it.baseUrl }

    @Test
    fun logsGoToTheLiveSessionElseInBatchesOverHttp() = StandInServer().use { server ->
        val logFile = LogFile(File(context.filesDir, "logs.jsonl").apply { delete() })
        // Read through the `{ session }` getter on each log call, so reassigning it later changes
        // where the reporter sends entries.
        var session: ((String) -> Unit)? = null
        val frames = mutableListOf<String>()
        val reporter = CrashReporter(
            ApiClient.create(server.baseUrl), { "inst-1" }, "0.4.1", CoroutineScope(Dispatchers.Default),
            Clock { System.currentTimeMillis() }, SilentLogger, { session }, null, logFile, { "inst-1" },
        )

        session = { frames += it }
        reporter.log("warn", "mic_busy", null)
        assertEquals(listOf("""{"t":"client.log","d":{"level":"warn","event":"mic_busy"}}"""), frames)

        session = null
        // With no session, these twenty entries go to the log file and then to the server in
        // batches.
        repeat(20) { reporter.log("info", "tick", "n=$it") }
        val received = FeedbackRoutes.store(server).logs
        // Polls for up to 100 × 50 ms, about five seconds, until the server has 20 entries,
        // reading the size under the store's lock that the server's writes share.
        for (i in 0 until 100) if (synchronized(FeedbackRoutes.store(server)) { received.size } < 20) Thread.sleep(50)
        // Order matters: the details must arrive as n=0 to n=19.
        assertEquals((0 until 20).map { JsonPrimitive("n=$it") }, received.map { it["detail"] })
        // Waits until the reporter has drained the file once the upload succeeded.
        for (i in 0 until 100) if (logFile.readEntries().isNotEmpty()) Thread.sleep(50)
        assertTrue(logFile.readEntries().isEmpty())
    }

    @Test
    fun installationIdIsProvisionalUntilTheServerGivesOne() = StandInServer().use { server ->
        val dataStore = context.diagnosticsDataStore
        // One store per process: an app started by an earlier test may have left an id in it.
        runBlocking { dataStore.edit { it.clear() } }
        // The server is unreachable, so only a locally made id can come back.
        val provisional = runBlocking { InstallationIdStore(dataStore, ApiClient.create(deadUrl()), SilentLogger).resolveId() }

        val claimed = runBlocking { InstallationIdStore(dataStore, ApiClient.create(server.baseUrl), SilentLogger).resolveId() }
        assertNotEquals(provisional, claimed)
        // The server recorded exactly one claim, the id the store now returns.
        assertEquals(listOf(claimed), FeedbackRoutes.store(server).installationIds)

        // Unreachable again, yet the claimed id persists in the data store and wins over a new
        // provisional one.
        val later = runBlocking { InstallationIdStore(dataStore, ApiClient.create(deadUrl()), SilentLogger).resolveId() }
        assertEquals(claimed, later)
    }
}
