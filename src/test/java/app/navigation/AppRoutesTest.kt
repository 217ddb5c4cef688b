/*
 * Walks MainActivity's navigation on a 400×800 dp screen under Robolectric. The test opens
 * settings, help, feedback history, the shop and sign-in, checking after each back press that the
 * previous screen shows again. It then checks that once signed out, the live tab's start button
 * leads to sign-in with the tabs hidden. A rule chain stores tokens and grants the microphone
 * before the activity starts, so the app opens signed in.
 */
package app.navigation

import android.Manifest
import android.app.Application
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.auth2.TokenStore
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class AppRoutesTest {
    /**
     * This rule stays private and is wrapped by the chain below, so the seeding runs before it
     * launches the activity.
     */
    private val rule = createAndroidComposeRule<MainActivity>()

    /** A sign-in kept from an earlier run (the app starts signed in) and the microphone allowed. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            TokenStore(app).saveTokens("access", "refresh")
            shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        }
    }).around(rule)

    /**
     * The back press goes through the activity's dispatcher on the UI thread, then the test waits
     * for idle so the next check sees the new screen.
     */
    private fun back() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /**
     * This polls for up to 10 s for screens whose text appears only after loading.
     */
    private fun shows(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun settingsShopFeedbackAndSignInOpenAndGoBack() {
        rule.onNodeWithText("账号").performClick()
        // The account screen's first button is its settings button.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        rule.onNodeWithText("打开帮助").performScrollTo().performClick()
        rule.onAllNodesWithText("历史").onFirst().performClick()
        shows("我提过的反馈")
        back()
        rule.onNodeWithText("内容").assertExists()
        back()
        rule.onNodeWithText("打开帮助").assertExists()
        back()

        rule.onNodeWithText("商城").performClick()
        // The shop shows its message that tiers could not be loaded.
        shows("暂时无法获取档位，请稍后重试。")
        back()
        rule.onNodeWithText("商城").assertExists()

        // Signed out, the live tab's start button leads to sign-in, which hides the tabs.
        rule.onAllNodes(hasClickAction()).onFirst().performClick()
        rule.onNodeWithText("退出登录").performScrollTo().performClick()
        // After signing out, back leaves settings for the sign-in screen, which offers the switch
        // to registering.
        back()
        shows("改用注册")
        rule.onNodeWithText("翻译").performClick()
        rule.onNodeWithText("开始同传").performClick()
        shows("忘记密码？给这个邮箱发验证码重置")
        rule.onNodeWithText("翻译").assertDoesNotExist()
        back()
        rule.onNodeWithText("开始同传").assertExists()
        rule.onNodeWithText("翻译").assertExists()
    }
}
