package app.install.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.language.TranslateTheme
import app.update.AvailableUpdate
import app.update.ReadyToInstallUpdate
import app.update.UpdateRepositoryTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpdateDialogsUiTest {
    @get:Rule
    val rule = createComposeRule()

    // The repository test's stand-in server, stores and device.
    private val setup = UpdateRepositoryTest()

    @Before
    fun start() = setup.clearStores()

    @After
    fun stop() = setup.stop()

    @Test
    fun offerShowsItsVersionAndUpdateNowStartsTheDownload() {
        setup.publish(6)
        setup.setMetered(false)
        // With installs not yet allowed, the ready state shows the permission guide instead of
        // installing.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
        val updates = setup.repository()
        runBlocking { updates.checkUpdate() }
        // A check before composing means the overlay opens on the offer instead of checking first.
        assertEquals(6, (updates.state.value as AvailableUpdate).versionCode)
        rule.setContent { TranslateTheme(dark = false) { UpdateOverlay(updates) } }

        rule.onNodeWithText("有新版本 0.6.0").assertExists()
        rule.onNodeWithText("需要下载约 195.3 KB（当前 0.4.1 → 0.6.0）。").assertExists()
        rule.onNodeWithText("立即更新").performClick()

        // Downloaded; the device has not allowed installs yet, so the guide asks for that first.
        rule.waitUntil(10_000) { updates.state.value is ReadyToInstallUpdate }
        rule.onNodeWithText("已下载 0.6.0，可以安装了").assertExists()
        rule.onNodeWithText("去开启安装权限").assertExists()
    }
}
