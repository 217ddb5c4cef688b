/*
 * Tests language-pair selection, scene-preset hot-word limits, the resume countdown and credit
 * gating on the live screen. The presenter tests build a presenter through LiveFixture, trigger
 * capability loading with onScreenShown or start, and poll presenter.state with live.waitFor until
 * the expected status appears. The UI tests render LiveStatusBar or LiveScreen inside
 * TranslateTheme through the compose rule. Each test gets its own fixture, and tearDown closes it.
 */
package app.live

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.live.ui.LiveScreen
import app.live.ui.LiveStatusBar
import app.model.Ready
import app.scene.OverLimit
import app.scene.ScenePresets
import app.translation.state.ReconnectPhase
import app.ui.language.TranslateTheme
import app.util.targetsFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Language pair, scene presets and credits, through the presenter against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LiveLanguageAndCreditsTest {
    @get:Rule
    val rule = createComposeRule()
    /**
     * JUnit builds a new instance for each test method, so every test gets a fresh fixture, which
     * tearDown closes.
     */
    private val live = LiveFixture()

    @After
    fun tearDown() = live.close()

    @Test
    fun capabilitiesLoadAndTheSelectorOffersTheSourcesTargets() {
        val presenter = live.presenter(live.issueToken())
        presenter.onScreenShown()
        live.waitFor("capabilities") { presenter.state.value.language.status is Ready }
        val caps = presenter.state.value.language.capabilities!!
        // targetsFor gives the targets the loaded capabilities allow for a source. For ru the
        // targets are compared as a set, so their order is not part of the check; for ja the only
        // target is zh.
        assertEquals(setOf("zh", "en"), targetsFor(caps, "ru").map { it.code }.toSet())
        assertEquals(listOf("zh"), targetsFor(caps, "ja").map { it.code })
    }

    @Test
    fun anUntestedPairAsksForConfirmationBeforeStarting() {
        live.microphone(live.wav(-10.0))
        val presenter = live.presenter(live.issueToken())
        presenter.onScreenShown()
        presenter.start()
        // hello.ok advertises the language entry; from then on the chosen pair counts.
        live.waitFor("a first session") { presenter.state.value.phase == LivePhase.LISTENING }
        // Capabilities arrive during the first session, so it has to run and end before an
        // untested pair can be judged.
        live.waitFor("capabilities") { presenter.state.value.language.status is Ready }
        presenter.stop()
        live.waitFor("its end") { presenter.state.value.phase == LivePhase.ENDED }

        presenter.selectLanguage("ja", "zh")
        presenter.start()
        // start() on the untested ja→zh pair only records it as pendingConfirmation and leaves
        // capture off. Both asserts follow with no wait, so the check happens synchronously inside
        // start().
        assertEquals("ja" to "zh", presenter.state.value.language.pendingConfirmation)
        assertFalse(presenter.state.value.capturing)

        presenter.confirmExperimentalLanguage()
        assertEquals(null, presenter.state.value.language.pendingConfirmation)
        // After confirming, the test calls start() again and expects capture to be on at once.
        presenter.start()
        assertTrue(presenter.state.value.capturing)
        live.waitFor("session.ready for ja→zh") { presenter.state.value.phase == LivePhase.LISTENING }
        presenter.stop()
    }

    @Test
    fun anUnsupportedStoredPairFallsBackToTheServerDefault() {
        // The second argument seeds the stored pair fr→zh. The test waits until state reflects it
        // before showing the screen, so the fallback is judged against that stored pair.
        val presenter = live.presenter(live.issueToken(), "fr" to "zh")
        live.waitFor("the stored pair") { presenter.state.value.language.requestedSource == "fr" }
        presenter.onScreenShown()
        live.waitFor("the fallback") { presenter.state.value.error?.code == "LANGUAGE_UNSUPPORTED" }
        // Once capabilities load, fr is rejected with LANGUAGE_UNSUPPORTED and ru→zh is stored in
        // its place; the error's message names that new pair.
        assertEquals("ru" to "zh", presenter.store.selectedPair())
        assertTrue(presenter.state.value.error!!.displayMessage.contains("已改用 ru → zh"))
    }

    @Test
    fun aPresetOverTheHotWordLimitIsFlagged() {
        val pharmacology = ScenePresets.find("pharmacology")!!
        val check = ScenePresets.checkLimit(pharmacology, 15)
        assertTrue(check is OverLimit)
        assertTrue((check as OverLimit).warningText.contains("共 3 条"))
        // This is fully qualified because the imported Ready is app.model.Ready. The preset is
        // OverLimit at a limit of 15 and Ready at 18, so its boundary lies between the two.
        assertTrue(ScenePresets.checkLimit(pharmacology, 18) is app.scene.Ready)
    }

    @Test
    fun aResumedSessionCountsDownItsGraceSeconds() {
        // With autoAdvance off, the frame clock moves only through advanceTimeBy, so the countdown
        // below is deterministic.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            TranslateTheme(dark = false) {
                LiveStatusBar(LivePhase.CONNECTING, 0, null, ReconnectUi(ReconnectPhase.IDLE, 1, 0L), resumedSession = true, resumeGraceSeconds = 60, now = { 0L })
            }
        }
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText("还剩 60 秒", substring = true).assertExists()
        rule.mainClock.advanceTimeBy(3_000)
        // After 500 + 3000 = 3500 ms of frame time, the 60-second grace reads 57, with whole
        // seconds rounded down.
        rule.onNodeWithText("还剩 57 秒", substring = true).assertExists()
    }

    @Test
    fun zeroCreditsShowTheShopButtonInsteadOfStart() {
        val presenter = live.presenter(live.issueToken())
        // LiveScreen's quotaMs argument stays 0L throughout; only the presenter's quota changes,
        // so the button swap shows the screen following updateQuota.
        presenter.updateQuota(0L)
        rule.setContent { TranslateTheme(dark = false) { LiveScreen(presenter, quotaMs = 0L) } }
        rule.onNodeWithText("去商城").assertExists()
        rule.onNodeWithText("开始同传").assertDoesNotExist()

        presenter.updateQuota(5 * 60_000L)
        // This lets the screen recompose with 5 × 60 000 = 300 000 ms of quota before the buttons
        // are checked.
        rule.waitForIdle()
        rule.onNodeWithText("开始同传").assertExists()
        rule.onNodeWithText("去商城").assertDoesNotExist()
    }
}
