package app.ui.language

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.model.CapabilityEvidence
import app.model.EngineEvidence
import app.model.LanguageCapabilities
import app.model.LanguageOption
import app.model.LanguagePair
import app.model.LanguagePairRef
import app.model.MaskSpan
import app.model.Ready
import app.model.TierSemantics
import app.translation.state.DraftState
import app.translation.state.FinalState
import app.translation.state.LanguageSelectorState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageAndSubtitleUiTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun subtitleStreamShowsDraftThenItsFinalOnTheSameLine() {
        var items by mutableStateOf(listOf(StreamItem("7w", DraftState("今天我们讲", listOf(MaskSpan(4, "讲", "asr"))), "Сегодня мы", false)))
        rule.setContent {
            TranslateTheme(dark = true) { SubtitleStream(items = items, textSize = 24f) }
        }
        rule.onNodeWithText("今天我们讲").assertExists()
        rule.onNodeWithText("Сегодня мы").assertExists()

        items = listOf(StreamItem("7w", FinalState(2, "今天我们讲函数", true), "Сегодня мы изучаем функции", false))
        rule.onNodeWithText("今天我们讲函数").assertExists()
        rule.onNodeWithText("Сегодня мы изучаем функции").assertExists()
        rule.onNodeWithText("今天我们讲").assertDoesNotExist()
    }

    @Test
    fun selectorListsTheTargetsOfTheChosenSource() {
        fun option(code: String, name: String) = LanguageOption(code, name, code, "validated")
        val evidence = EngineEvidence("m", listOf("ru", "ja", "zh"), "card")
        val caps = LanguageCapabilities(
            LanguagePairRef("ru", "zh"),
            listOf(option("ru", "俄语"), option("ja", "日语")),
            listOf(option("zh", "中文"), option("en", "英语"), option("ko", "韩语")),
            listOf(LanguagePair("ru", "zh", "validated"), LanguagePair("ru", "en", "experimental"), LanguagePair("ja", "ko", "experimental")),
            CapabilityEvidence(evidence, evidence),
            TierSemantics("measured", "claimed"),
        )
        var selector by mutableStateOf(LanguageSelectorState(true, Ready(caps, false, 0L, null), "ru", "zh", null))
        val picks = mutableListOf<Pair<String, String>>()
        rule.setContent {
            TranslateTheme(dark = false) {
                LanguageSelectorBar(selector, { source, target ->
                    picks += source to target
                    selector = selector.copy(requestedSource = source, requestedTarget = target)
                })
            }
        }
        rule.onNodeWithText("ru → zh ›").performClick()
        rule.onNodeWithText("zh 中文").assertExists()
        rule.onNodeWithText("en 英语").assertExists()
        rule.onNodeWithText("ko 韩语").assertDoesNotExist()

        rule.onNodeWithText("ja 日语").performClick()
        assertEquals(listOf("ja" to "ko"), picks)
        rule.onNodeWithText("ko 韩语").assertExists()
        rule.onNodeWithText("zh 中文").assertDoesNotExist()
        rule.onNodeWithText("en 英语").assertDoesNotExist()
    }
}
