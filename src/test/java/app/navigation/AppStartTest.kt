/*
 * Checks that building an AppContainer installs a CrashReportingHandler as the process-wide
 * uncaught exception handler. It also checks that a crash from a run whose server could not be
 * reached is delivered once a later container points at a working server.
 */
package app.navigation

import android.content.Context
import app.diagnostics.CrashReportingHandler
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.FeedbackRoutes
import stub.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is created and restored after each test, since the container
     * replaces the global handler.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(previousHandler)

    /**
     * Uses commit rather than apply so the URL is written before the next AppContainer reads it.
     */
    private fun pointAt(url: String) = app.getSharedPreferences(AppContainer.SERVER_SETTINGS, Context.MODE_PRIVATE)
        .edit().putString(AppContainer.SERVER_URL, url).commit()

    @Test
    fun startInstallsTheCrashHandlerAndResendsTheCrashesOfEarlierRuns() {
        // A run that crashed while the server was away.
        Thread.setDefaultUncaughtExceptionHandler(null)
        // The server is closed as soon as its URL is read, so the first run points at an address
        // with nothing listening.
        pointAt(StandInServer().use { it.baseUrl })
        AppContainer(app)
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(handler is CrashReportingHandler)
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))

        StandInServer().use { server ->
            pointAt(server.baseUrl)
            AppContainer(app)
            val crashes = FeedbackRoutes.store(server).crashes
            // Polls up to 100 times, 50ms apart, reading the list under the store's lock until a
            // crash arrives.
            for (i in 0 until 100) if (synchronized(FeedbackRoutes.store(server)) { crashes.isEmpty() }) Thread.sleep(50)
            // Exactly one entry is expected, so the earlier crash must arrive once, with its
            // message intact.
            assertEquals(listOf(JsonPrimitive("boom")), crashes.map { it["message"] })
        }
    }
}
