package app.install.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ui.language.TranslateTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsSectionsTest {
    @get:Rule
    val rule = createComposeRule()

    private val signedOut = SettingsState(28f, true, false, ThemeMode.SYSTEM, "meeting", null, false)

    // The feedback entry, the sign-in button and the help tips are offered only by these older
    // sections, which compose through the composer they are handed.
    @Test
    fun feedbackMailboxAndTipsSections() {
        val clicks = mutableListOf<String>()
        rule.setContent {
            TranslateTheme(dark = false) {
                Column {
                    with(FeedbackSection { clicks += "feedback" }) { invoke() }
                    MailboxSection(signedOut, { clicks += "out" }, { clicks += "in" })(this, currentComposer, 0)
                    TranslationTipsSection()
                }
            }
        }
        rule.onNodeWithText("去反馈").performClick()
        rule.onNodeWithText("登录 / 注册").performClick()
        rule.onNodeWithText("未登录").assertExists()
        rule.onNodeWithText("同传结束后会自动留档，在历史页可以回看与导出。").assertExists()
        assertEquals(listOf("feedback", "in"), clicks)
    }
}
