/*
 * Checks the app shell's navigation in Robolectric windows of set sizes: which tab is selected,
 * whether the tabs lie in a bottom bar or a side rail, how a half-open hinge moves the live page's
 * content, and the context dialog. A rule chain runs its setup before the activity rule starts
 * MainActivity. That setup creates the Foldable and sets a system property, so both are in place
 * when the activity first reads them. Every test then works only through on-screen text and layout
 * bounds.
 */
package app.navigation

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.unit.Dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * Not annotated as a rule itself. It runs only inside the chain below, after the outer
     * resource's before().
     */
    private val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var foldable: Foldable

    /**
     * The order matters. The outer resource wraps the activity rule, so the Foldable's tracker
     * override and the property exist before MainActivity launches. The property is removed after
     * each test so it does not carry over to later tests in the same JVM.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            foldable = Foldable(ApplicationProvider.getApplicationContext())
            System.setProperty(AppSession.REQUESTED_WINDOW_SIZES, "true")
        }

        override fun after() {
            System.clearProperty(AppSession.REQUESTED_WINDOW_SIZES)
        }
    }).around(rule)

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun startsOnTheLiveTabAndTheBottomBarSwitchesTabs() {
        rule.onNodeWithText("翻译").assertIsSelected()
        rule.onNodeWithText("开始同传").assertExists()
        rule.onNodeWithText("历史").assertIsNotSelected().performClick()
        rule.onNodeWithText("历史").assertIsSelected()
        rule.onNodeWithText("翻译").assertIsNotSelected()

        // A bar: the tabs side by side in one row, in the lower half of the window.
        val live = rule.onNodeWithText("翻译").getBoundsInRoot()
        val account = rule.onNodeWithText("账号").getBoundsInRoot()
        // An equal top with a different left means the two tabs share one row. At 800dp tall, a
        // top below 400dp puts that row in the lower half.
        assertEquals(live.top, account.top)
        assertNotEquals(live.left, account.left)
        assertTrue(live.top > 400.dp)
    }

    @Test
    @Config(qualifiers = "w900dp-h800dp")
    fun aWideWindowShowsTheRail() {
        rule.onNodeWithText("翻译").assertIsSelected()
        // A rail: the tabs stacked in one column at the window's start.
        val live = rule.onNodeWithText("翻译").getBoundsInRoot()
        val account = rule.onNodeWithText("账号").getBoundsInRoot()
        // An equal horizontal centre means the tabs sit in one column, and the account tab lying
        // lower keeps that column in order. At 900dp wide, a right edge under 100dp puts the rail
        // at the window's start.
        assertEquals((live.left + live.right) / 2, (account.left + account.right) / 2)
        assertTrue(account.top > live.top)
        assertTrue(live.right < 100.dp)
        rule.onNodeWithText("账号").performClick()
        rule.onNodeWithText("账号").assertIsSelected()
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun aHalfOpenFoldableKeepsTheHingeBandFreeOfContent() {
        // The bottom is measured with no fold reported, which gives the baseline the folded layout
        // is compared with.
        val flat = rule.onNodeWithText("开始同传").getBoundsInRoot().bottom
        val height = rule.activity.window.decorView.height
        // An angle of 90 is half-open, so a 60px band is reported across the middle of the window.
        // waitForIdle lets the layout change reach composition before the next measurement.
        foldable.fold(90f, height, bandPx = 60)
        rule.waitForIdle()
        val density = rule.activity.resources.displayMetrics.density
        // The band is in pixels but the bounds are in dp. At density 2, for example, 60px is 30dp,
        // so the button's bottom must rise by exactly 30dp.
        assertEquals(flat - Dp(60 / density), rule.onNodeWithText("开始同传").getBoundsInRoot().bottom)

        // An angle of 180 lies outside the half-open range, so the reported fold list is empty and
        // the button must return to its flat position.
        foldable.fold(180f, height)
        rule.waitForIdle()
        assertEquals(flat, rule.onNodeWithText("开始同传").getBoundsInRoot().bottom)
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun theContextDialogAppliesTheTypedContextWithNoSession() {
        // Nothing starts a session first: applying the typed text must still show it as the
        // current context.
        rule.onNodeWithText("上下文").performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("医学年会")
        rule.onNodeWithText("应用").performClick()
        rule.onNodeWithText("本次上下文：医学年会").assertExists()
    }

    /**
     * Lets plain integers be compared with the Dp values returned by getBoundsInRoot.
     */
    private val Int.dp get() = Dp(toFloat())
}
