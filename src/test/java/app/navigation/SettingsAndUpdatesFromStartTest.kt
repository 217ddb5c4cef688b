package app.navigation

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.auth2.TokenStore
import app.update.UpdateRecordStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import settings.SettingsRepository
import stub.AuthRoutes
import stub.StandInServer
import stub.UpdateRoutes

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class SettingsAndUpdatesFromStartTest {
    private val server = StandInServer()
    private val rule = createAndroidComposeRule<MainActivity>()

    /** Signed in, on a mobile network, "save locally" switched off, and a newer release on the stand-in. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // commit() writes synchronously, so the URL is on disk before the activity rule
            // launches MainActivity.
            app.getSharedPreferences(AppContainer.SERVER_SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(AppContainer.SERVER_URL, server.baseUrl).commit()
            // Signed in on an earlier run: the stand-in knows the account and its tokens.
            AuthRoutes.store(server).apply {
                accounts["me@example.com"] = AuthRoutes.Account("password123", "u1")
                // The access token expires ACCESS_TTL_MS after now, so the seeded session counts
                // as live at start.
                access["access"] = "me@example.com" to System.currentTimeMillis() + AuthRoutes.ACCESS_TTL_MS
                refresh["refresh"] = "me@example.com"
            }
            TokenStore(app).saveTokens("access", "refresh")
            // Reports an active, connected mobile network; with the wifi-only switch set below,
            // this makes the startup check ask before downloading.
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED),
            )
            // Gives the updates directory 100_000 blocks with 50_000 free and available, so a
            // free-space check before download has room.
            ShadowStatFs.registerStats(app.getExternalFilesDir("updates"), 100_000, 50_000, 50_000)
            // Never checked before (the stores live as long as the test process).
            runBlocking {
                // A last check at 0 makes the automatic check due at once, and 0 as the skipped
                // version leaves release 6 eligible.
                UpdateRecordStore(app).apply { setLastCheckAt(0L); skipVersion(0); clearPendingInstall() }
                SettingsRepository(app).apply { setUpdateAutoCheck(true); setUpdateWifiOnly(true); setRecordingEnabled(false) }
            }
            // Version 6 is served from a 1_000-byte file in the cache directory.
            UpdateRoutes.publish(server, UpdateRoutes.Release(6, "0.6.0", File(app.cacheDir, "served-6.apk").apply { writeBytes(ByteArray(1_000)) }))
        }

        override fun after() = server.close()
    }).around(rule)

    /**
     * Polls the semantics tree for up to 10 s until any node contains the text as a substring;
     * waitUntil throws if it never appears.
     */
    private fun shows(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theStartsUpdateCheckAsksOverTheAppSavedSettingsApplySettingsOpenByItsLabelAndItsNoticeShowsLive() {
        // The automatic check at start finds the release and, on a metered network, asks first.
        shows("已连接移动网络")
        rule.onNodeWithText("先不下载").performClick()
        // Declining must dismiss the prompt, which shows as its text leaving the tree.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("已连接移动网络", substring = true)).fetchSemanticsNodes().isEmpty() }
        // The saved switch reaches the parts that read it without waiting (the recorder's).
        val container = (rule.activity.application as TranslateApplication).container
        // appliedSettings may still be null at first, so the wait compares with == false.
        rule.waitUntil(10_000) { container.appliedSettings.value?.recordingEnabled == false }

        rule.onNodeWithText("账号").performClick()
        // The settings entry can appear only after the account screen composes, so the wait comes
        // before the click.
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("设置").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("设置").performClick()
        shows("字幕字号")

        // The notice typed in settings shows on the live page.
        rule.onNode(hasSetTextAction() and hasText("通知文字", substring = true)).performScrollTo().performTextReplacement("会场网络：conf-2026")
        // Back on the live tab, the new notice has to show without a restart.
        rule.onNodeWithText("翻译").performClick()
        shows("会场网络：conf-2026")
    }
}
