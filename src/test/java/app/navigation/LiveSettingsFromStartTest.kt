/*
 * Exercises the live presenter built by the real AppContainer, signed in against a server run by
 * LiveFixture. Setup points the app at that server, registers an account and a valid access token
 * on it, and saves the same tokens locally. The container therefore starts signed in without a
 * login step. The tests change settings through the container's request client and poll the
 * presenter's state until the new values appear.
 */
package app.navigation

import android.content.Context
import app.auth2.TokenStore
import app.install.ui.SubtitleSize
import app.live.LiveFixture
import app.live.LivePhase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.AuthRoutes

/** The live presenter of the app's own container, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LiveSettingsFromStartTest {
    private val live = LiveFixture()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var container: AppContainer

    @Before
    fun start() {
        app.getSharedPreferences(AppContainer.SERVER_SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppContainer.SERVER_URL, live.server.baseUrl).commit()
        // The server's side of the sign-in: the account, plus an access token that stays valid for
        // ACCESS_TTL_MS from now.
        AuthRoutes.store(live.server).apply {
            accounts["me@example.com"] = AuthRoutes.Account("password123", "u1")
            access["access"] = "me@example.com" to System.currentTimeMillis() + AuthRoutes.ACCESS_TTL_MS
        }
        // The same token pair on the device, so the container treats the app as already signed in.
        TokenStore(app).saveTokens("access", "refresh")
        container = AppContainer(app)
        // Blocks until the presenter is ready, so every test starts from a prepared live page.
        runBlocking { container.livePresenter.awaitReady() }
    }

    /** The settings store outlives the test (one per process): the saved values go back to their defaults. */
    @After
    fun tearDown() {
        runBlocking { container.requestClient.settings.apply { setFontSize(SubtitleSize.DEFAULT); setDraftLayer(true); setAutoSummary(false) } }
        // The fixture is closed after the settings are reset, because the reset goes through the
        // container's client.
        live.close()
    }

    @Test
    fun savedSizeAndDraftLayerReachTheLivePageWithoutARestart() {
        val presenter = container.livePresenter
        // Nothing restarts the container, so the presenter must pick up both saved values on its
        // own. The size shows in its state, and the draft flag shows in the next session-start
        // message.
        runBlocking { container.requestClient.settings.apply { setFontSize(SubtitleSize.HUGE); setDraftLayer(false) } }
        live.waitFor("the saved size and draft layer") {
            presenter.state.value.fontScale == SubtitleSize.HUGE.scale && !presenter.store.buildSessionStart().draftEnabled
        }
    }

    @Test
    fun theAutoSummarySwitchDecidesWhetherTheSessionsAiTermsReachTheLibrary() {
        val presenter = container.livePresenter
        // Calling this handler with a boolean sets auto-summary on or off for the container.
        val switch = SettingsHandlers(container.scope, container, 1)
        val library = container.requestClient.glossary
        // Counts only glossary entries whose source is "ai", so terms added any other way do not
        // affect the counts.
        fun aiTerms() = runBlocking { library.observeTerms().first() }.filter { it.source == "ai" }
        switch(true)
        live.microphone(live.wav(-0.6, 0.8, -2.0, 0.8, -0.6))
        presenter.start()
        live.waitFor("the first segment's AI term") { aiTerms().size == 1 }
        // The live page's added-character count must reach 1 once the session's first AI term is
        // stored.
        live.waitFor("本次 +1 on the live page") { presenter.state.value.summaryAddedChars == 1 }

        // Off: the next session.start says so, and a term.auto still on its way is not stored.
        switch(false)
        assertEquals(false, presenter.store.buildSessionStart().autoSummarizeTerms)
        // After switching off, the test waits for the second final line before stopping. A term
        // sent for that segment arrives while the switch is off.
        live.waitFor("the second final") { presenter.state.value.lines.count { it.isFinal } == 2 }
        presenter.stop()
        live.waitFor("session.ended") { presenter.state.value.phase == LivePhase.ENDED }
        // Still one AI term: the term that came in after switching off was dropped.
        assertEquals(1, aiTerms().size)
        assertFalse(presenter.state.value.autoSummarize)
    }
}
