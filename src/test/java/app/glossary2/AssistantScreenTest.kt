package app.glossary2

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.auth2.LoggedIn
import app.auth2.SessionManager
import app.auth2.TokenStore
import app.error.Clock
import app.error.SilentLogger
import app.feedback2.AuthApi
import app.glossary.GlossaryRepository
import app.ui.language.TranslateTheme
import com.dcrj.translate.data.db.TranslateDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.AuthRoutes
import stub.StandInServer

@RunWith(RobolectricTestRunner::class)
class AssistantScreenTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Built from the application context and left open, as the comment above close explains.
     */
    private val database = TranslateDatabase.build(ApplicationProvider.getApplicationContext())
    private val glossary = GlossaryRepository(database, Clock { System.currentTimeMillis() })

    private val server = StandInServer()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tokens = TokenStore(ApplicationProvider.getApplicationContext())
    /**
     * The API and the repository share one token store, so tokens saved by login are the ones
     * later requests send.
     */
    private val repository = AuthRepository(AuthApi(server.baseUrl, tokens), tokens, SilentLogger)
    private val session = SessionManager(repository, tokens, scope, Clock { System.currentTimeMillis() }, SilentLogger)

    // The database stays open: the screen's term flow still queries it until the compose rule
    // ends, after @After.
    @After
    fun close() {
        scope.cancel()
        server.close()
    }

    /**
     * Waits up to five seconds for at least one node with the text, or for none when present is
     * false.
     */
    private fun waitForText(text: String, present: Boolean = true) = rule.waitUntil(5_000) {
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    /**
     * Reads the row straight from the DAO, bypassing the screen, so the test sees what was
     * actually stored.
     */
    private fun stored(term: String) = runBlocking { database.glossaryDao().findGlossary(term) }

    @Test
    fun termIsAddedEditedRefusedAsDuplicateAndDeleted() {
        // Wired as the assistant route wires it: the term list from the database, saves and
        // deletes into the glossary repository.
        rule.setContent {
            TranslateTheme(dark = false) {
                val scope = rememberCoroutineScope()
                val terms by glossary.observeTerms().collectAsState(initial = emptyList())
                var notice by remember { mutableStateOf<Notice?>(null) }
                // The 2000 here is the context length cap the last step of the second test relies
                // on.
                AssistantScreen(
                    terms, "", 2000, false, 0, false,
                    { old, term, translation -> scope.launch { glossary.confirmTerm(old, term, translation) } },
                    { term -> scope.launch { glossary.deleteTerm(term) } },
                    {}, {},
                    notice = notice,
                    onNotice = { notice = it },
                )
            }
        }
        // The empty-library text shows before any term exists.
        rule.onNodeWithText("术语库还是空的 · AI 会在翻译时自动总结").assertExists()

        rule.onNodeWithText("新增术语").performClick()
        // The surrounding spaces are typed on purpose: the lookup for "GPU" below finds the row,
        // so the term is stored trimmed.
        rule.onNodeWithTag("glossaryTermField").performTextInput(" GPU ")
        rule.onNodeWithTag("glossaryTranslationField").performTextInput("显卡")
        rule.onNodeWithText("保存").performClick()
        waitForText("显卡")
        // A label shown with a term the user entered by hand.
        rule.onNodeWithText("手动").assertExists()
        assertEquals("显卡", stored("GPU")?.translation)

        // Tapping the row opens it for editing.
        rule.onNodeWithText("显卡").performClick()
        rule.onNodeWithTag("glossaryTranslationField").performTextReplacement("图形处理器")
        rule.onNodeWithText("保存").performClick()
        waitForText("图形处理器")
        // The edit replaces the translation instead of adding a second row.
        waitForText("显卡", present = false)
        assertEquals("图形处理器", stored("GPU")?.translation)

        // A new entry with a term already in the library is not saved; the form stays open.
        rule.onNodeWithText("新增术语").performClick()
        rule.onNodeWithTag("glossaryTermField").performTextInput("GPU")
        rule.onNodeWithTag("glossaryTranslationField").performTextInput("别的")
        rule.onNodeWithText("保存").performClick()
        // Nothing is awaited on success here, so the test settles the UI before checking that the
        // form is still there.
        rule.waitForIdle()
        rule.onNodeWithTag("glossaryTermField").assertExists()
        // The earlier translation remains, so the duplicate did not overwrite it.
        assertEquals("图形处理器", stored("GPU")?.translation)
        // Closes the form so the delete button below belongs to the remaining row.
        rule.onNodeWithText("取消").performClick()

        rule.onNodeWithText("删除").performClick()
        waitForText("图形处理器", present = false)
        assertNull(stored("GPU"))
    }

    @Test
    fun defaultContextIsRefusedSignedOutAndReachesTheAccountSignedIn() {
        // Wired as the assistant route wires it: signed-in state and saved context from the
        // session, the save through the account API.
        rule.setContent {
            TranslateTheme(dark = false) {
                val uiScope = rememberCoroutineScope()
                // Collected as state so the screen recomposes when the session signs in.
                val authState by session.authState.collectAsState()
                var notice by remember { mutableStateOf<Notice?>(null) }
                AssistantScreen(
                    emptyList(), (authState as? LoggedIn)?.info?.customContext ?: "", 2000, false, 0, authState.isSignedIn,
                    { _, _, _ -> }, {},
                    { text -> uiScope.launch { notice = contextSaveNotice(session.saveDefaultContext(text)) } },
                    {},
                    notice = notice,
                    onNotice = { notice = it },
                )
            }
        }
        rule.onNodeWithText("默认上下文").performClick()
        rule.onNodeWithTag("glossaryContextField").performTextInput("高等数学课")
        // The signed-out hint appears as soon as a draft exists, and the save button stays
        // disabled.
        rule.onNodeWithText("登录之后才能保存默认上下文。").assertExists()
        rule.onNodeWithText("保存").assertIsNotEnabled()
        // The account refuses it too, before anything is sent.
        assertEquals(Notice("登录之后才能保存默认上下文", false), runBlocking { contextSaveNotice(session.saveDefaultContext("高等数学课")) })

        AuthRoutes.store(server).accounts["ann@example.com"] = AuthRoutes.Account("correct horse", "u1")
        // Logging in through the repository stores tokens but does not update the session's auth
        // state, hence the next step.
        runBlocking { repository.login("ann@example.com", "correct horse") }
        // What the app's navigator does on a successful sign-in.
        session.state.value = LoggedIn("ann@example.com", null)
        rule.onNodeWithText("保存").assertIsEnabled()
        rule.onNodeWithText("保存").performClick()
        waitForText("已保存")
        // The server's copy shows the text reached the account, not only the screen.
        assertEquals("高等数学课", AuthRoutes.store(server).accounts.getValue("ann@example.com").defaultContext)
        rule.onNodeWithText("当前默认：高等数学课").assertExists()

        // Over the 2000-character cap the draft can't be saved.
        rule.onNodeWithTag("glossaryContextField").performTextReplacement("字".repeat(2001))
        rule.onNodeWithText("保存").assertIsNotEnabled()
    }
}
