/*
 * Compose UI tests for the subtitle stream, the language selector bar and one color-space
 * conversion, each run on Robolectric inside TranslateTheme. The stream tests replace the items
 * state and drive scrolling and touch. They check that a line is replaced by key, that leaving and
 * reaching the bottom is reported, and that new lines are followed. The selector test passes
 * LanguageCapabilities and a state that the pick callback updates, as a caller holding that state
 * would.
 */
package app.ui.language

import android.graphics.ColorSpace
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import colorspace.ColorSpaceMapper
import colorspace.model.ChromaticityModel
import colorspace.model.RgbSpec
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
        // Items live in snapshot state, so assigning a new list below recomposes the stream.
        var items by mutableStateOf(listOf(StreamItem("7w", DraftState("今天我们讲", listOf(MaskSpan(4, "讲", "asr"))), "Сегодня мы", false)))
        rule.setContent {
            TranslateTheme(dark = true) { SubtitleStream(items = items, textSize = 24f) }
        }
        rule.onNodeWithText("今天我们讲").assertExists()
        rule.onNodeWithText("Сегодня мы").assertExists()

        // The same key 7w now carries a final state, so the draft line is replaced rather than a
        // second line added.
        items = listOf(StreamItem("7w", FinalState(2, "今天我们讲函数", true), "Сегодня мы изучаем функции", false))
        rule.onNodeWithText("今天我们讲函数").assertExists()
        rule.onNodeWithText("Сегодня мы изучаем функции").assertExists()
        rule.onNodeWithText("今天我们讲").assertDoesNotExist()
    }

    /**
     * Final line i has key "iw", a text built from i and an empty translation.
     */
    private fun line(i: Int) = StreamItem("${i}w", FinalState(0, "第 $i 行", false), "", false)

    @Test
    fun subtitleStreamReportsLeavingAndReachingTheBottom() {
        val reports = mutableListOf<Boolean>()
        rule.setContent {
            TranslateTheme(dark = true) { SubtitleStream(List(30, ::line), 24f, onAtBottomChanged = { reports += it }) }
        }
        // Scrolling to the first of 30 lines leaves the bottom, so the last report is false.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.runOnIdle { assertEquals(false, reports.last()) }
        // The scroll-down button returns the list to the bottom, which is reported as true.
        rule.onNodeWithContentDescription("Scroll down").performClick()
        rule.runOnIdle { assertEquals(true, reports.last()) }
    }

    @Test
    fun subtitleStreamFollowsNewLinesAfterAFingerRestedOnIt() {
        var items by mutableStateOf(List(30, ::line))
        rule.setContent { TranslateTheme(dark = true) { SubtitleStream(items, 24f) } }
        // With 30 lines, the stream starts at the bottom and shows the last line.
        rule.onNodeWithText("第 29 行").assertIsDisplayed()
        // A line arrives while the finger holds the list; its follow-scroll gives way to the drag.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { down(center); moveBy(Offset(0f, -100f)) }
        items = items + line(30)
        rule.waitForIdle()
        // Lifting the finger ends the drag; the button then brings the list back to the bottom.
        rule.onNode(hasScrollToIndexAction()).performTouchInput { up() }
        rule.onNodeWithContentDescription("Scroll down").performClick()
        items = items + List(3) { line(31 + it) }
        rule.onNodeWithText("第 33 行").assertIsDisplayed()
    }

    @Test
    fun aCustomRgbSpaceEncodesWithItsOwnCurve() {
        val srgb = ColorSpace.get(ColorSpace.Named.SRGB) as ColorSpace.Rgb
        // White point 0.3127, 0.329 with sRGB primaries and transform; the two lambdas square and
        // take the square root, over the range 0 to 1.
        val spec = RgbSpec("gamma 2", srgb.primaries, ChromaticityModel(0.3127f, 0.329f), srgb.transform, null,
            { Math.pow((it as Number).toDouble(), 2.0) }, { Math.sqrt((it as Number).toDouble()) }, 0f, 1f, -1)
        val space = ColorSpaceMapper.toColorSpace(spec) as ColorSpace.Rgb
        // fromLinear(0.25) gives 0.5, the square root, so the mapped space encodes with the second
        // lambda; squaring would give 0.0625.
        assertEquals(0.5, space.fromLinear(0.25f, 0.25f, 0.25f)[0].toDouble(), 1e-4)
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
        // Starts ready with ru to zh requested; the pairs allow ru to zh, ru to en and ja to ko.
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
        // The button label joins the current source and target.
        rule.onNodeWithText("ru → zh ›").performClick()
        rule.onNodeWithText("zh 中文").assertExists()
        rule.onNodeWithText("en 英语").assertExists()
        // ko is a target language, but no ru pair reaches it, so it is not offered.
        rule.onNodeWithText("ko 韩语").assertDoesNotExist()

        rule.onNodeWithText("ja 日语").performClick()
        // Picking ja reports ja with ko, its only target.
        assertEquals(listOf("ja" to "ko"), picks)
        rule.onNodeWithText("ko 韩语").assertExists()
        // After the callback updates the state, the list shows only ja's targets.
        rule.onNodeWithText("zh 中文").assertDoesNotExist()
        rule.onNodeWithText("en 英语").assertDoesNotExist()
    }
}
