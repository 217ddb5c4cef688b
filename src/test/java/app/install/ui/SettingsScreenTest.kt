/*
 * Compose test showing that choices made on the settings screen are saved and seen by later
 * readers. Before each test, the shared settings store is reset to known defaults. The screen is
 * then fed from the repository's settings flow, and each callback launches the matching setter.
 * After the choices, a freshly built SettingsRepository over the same store is read, and so is the
 * live-screen settings repository. This shows the values survive outside the instance that wrote
 * them and reach the state the live presenter loads.
 */
package app.install.ui

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.navigation.LiveSettingsRepository
import app.recording.RetentionPolicy
import app.recording.StorageLocation
import app.ui.language.TranslateTheme
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsRepository

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun defaults() {
        // The store outlives each repository instance, so values left by an earlier test would
        // leak in without this reset.
        runBlocking {
            SettingsRepository(context).apply {
                setFontSize(SubtitleSize.STANDARD)
                setThemeMode(ThemeMode.SYSTEM)
                setRetentionPolicy(RetentionPolicy.DEFAULT)
                setMask(false)
                setScene(ListenScene.CLASSROOM)
            }
        }
    }

    // The screen fed and wired the way SettingsRoute does: the saved settings in, each choice out
    // to the setter that saves it.
    private fun showSettings(repository: SettingsRepository) = rule.setContent {
        val saved by repository.settings.collectAsState(initial = null)
        // Nothing is composed until the first saved settings arrive; the null initial value only
        // covers the time before that.
        val settings = saved ?: return@setContent
        val scope = rememberCoroutineScope()
        // The theme follows the saved mode, so choosing dark also recomposes the screen dark.
        TranslateTheme(dark = settings.themeMode.isDark(false)) {
            SettingsScreen(
                SettingsState(settings.fontSizeSp, settings.draftLayer, settings.mask, settings.themeMode, settings.sceneId, null, false),
                onBackToAccount = {},
                onSizeChange = { scope.launch { repository.setFontSize(it) } },
                onDraftLayerChange = { scope.launch { repository.setDraftLayer(it) } },
                onMaskChange = { scope.launch { repository.setMask(it) } },
                onThemeModeChange = { scope.launch { repository.setThemeMode(it) } },
                onSceneChange = { scope.launch { repository.setScene(it) } },
                recording = RecordingSettingsUi(
                    settings.recordingEnabled, RetentionPolicy.fromKey(settings.retentionPolicyKey), "", null, null,
                    false, null, 0, StorageLocation.RECORDINGS, null, null, null,
                ),
                onRetentionChange = { scope.launch { repository.setRetentionPolicy(it) } },
            )
        }
    }

    @Test
    fun sizeThemeAndRetentionChosenOnTheScreenAreSavedAndTheLiveScreenGetsTheSize() {
        val repository = SettingsRepository(context)
        showSettings(repository)
        rule.onNodeWithText("大").performClick()
        rule.onNodeWithText("深色").performScrollTo().performClick()
        // The mask toggle is found by content description because it has no text label.
        rule.onNodeWithContentDescription("遮挡模式").performScrollTo().performClick()
        rule.onNodeWithText("会议").performScrollTo().performClick()
        rule.onNodeWithText(RetentionPolicy.DAYS_90.label).performScrollTo().performClick()
        // The wait checks only the retention key, the last choice made; each choice launches its
        // own save.
        rule.waitUntil(5_000) { runBlocking { repository.current() }.retentionPolicyKey == RetentionPolicy.DAYS_90.code }

        // A new container builds its own repository over the same store.
        val next = runBlocking { SettingsRepository(context).current() }
        assertEquals(SubtitleSize.LARGE, next.subtitleSize)
        // The large size maps to a 36 sp font.
        assertEquals(36f, next.fontSizeSp)
        assertEquals(ThemeMode.DARK, next.themeMode)
        assertEquals(RetentionPolicy.DAYS_90, RetentionPolicy.fromKey(next.retentionPolicyKey))
        // The live screen's settings, as its presenter loads them, carry the new size.
        val live = runBlocking { LiveSettingsRepository(context, { "http://127.0.0.1" }, { emptyList() }, { true }).loadSettingsState() }
        assertEquals(36f, live.fontSize)
        // ... and the mask and listen scene its session starts with.
        assertEquals(true, live.showTarget)
        // The meeting scene reaches the live state under the key "meeting".
        assertEquals("meeting", live.scene)
    }
}
