package app.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.auth2.LoggedIn
import app.auth2.SessionManager
import app.auth2.TokenStore
import app.auth3.AuthPresenter
import app.auth3.AuthScreen
import app.billing.Billing
import app.error.Clock
import app.error.Ok
import app.error.SilentLogger
import app.feedback2.AuthApi
import app.navigation.ApiClient
import app.navigation.Navigator
import app.ui.language.TranslateTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.AuthRoutes
import stub.StandInServer

@RunWith(RobolectricTestRunner::class)
class AccountUiTest {
    @get:Rule
    val rule = createComposeRule()

    private val server = StandInServer()
    /**
     * SupervisorJob keeps one failed child from cancelling the rest; Dispatchers.IO runs the
     * network calls off the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Tokens live in storage under the application context, so the session and the API read the
     * same ones.
     */
    private val tokens = TokenStore(ApplicationProvider.getApplicationContext())
    private val api = AuthApi(server.baseUrl, tokens)
    private val repository = AuthRepository(api, tokens, SilentLogger)
    private val clock = Clock { System.currentTimeMillis() }
    private val session = SessionManager(repository, tokens, scope, clock, SilentLogger)
    /**
     * The navigator stands in for the app's: it sets LoggedIn with null info first, so the form
     * stays on screen until refreshSession runs.
     */
    private val presenter = AuthPresenter(repository, scope, clock, SilentLogger, Navigator { email ->
        session.state.value = LoggedIn(email, null)
        session.refreshSession()
    })

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    /** Registers through the sign-in form, as a user would; once signed in, [signedIn] shows. */
    private fun registerOnTheForm(email: String, signedIn: @Composable (LoggedIn) -> Unit) {
        // The screen under test appears only once auth is LoggedIn with non-null info; until then
        // the sign-in form is shown.
        rule.setContent {
            val ui by presenter.state.collectAsState()
            val auth by session.authState.collectAsState()
            TranslateTheme(dark = false) {
                (auth as? LoggedIn)?.takeIf { it.info != null }?.let { signedIn(it) } ?: AuthScreen(ui, presenter::onEvent)
            }
        }
        // The form's labels are in Chinese; this one switches the form from sign-in to
        // registration.
        rule.onNodeWithText("改用注册").performClick()
        rule.onNode(hasText("邮箱") and hasSetTextAction()).performTextInput(email)
        rule.onNodeWithText("发送验证码").performClick()
        // resendEnabledAtMs turns non-null once a code has been sent; the wait gives up after 5 s.
        rule.waitUntil(5_000) { presenter.uiState.value.resendEnabledAtMs != null }
        // Reads the code the server stored for the pair (email, "register"); getValue throws if no
        // code was sent.
        rule.onNode(hasText("邮件里的 6 位验证码") and hasSetTextAction())
            .performTextInput(AuthRoutes.store(server).codes.getValue(email to "register"))
        rule.onNode(hasText("密码（至少 8 位）") and hasSetTextAction()).performTextInput("a long password")
        rule.onNodeWithText("建立账号").performClick()
        // Returns only once the session holds the account, so callers can check the signed-in
        // screen straight away.
        rule.waitUntil(5_000) { (session.sessionState.value as? LoggedIn)?.account != null }
    }

    @Test
    fun signedInAccountScreenShowsTheQuotaAsPoints() {
        registerOnTheForm("dee@example.com") { signedIn ->
            val entitlement by session.entitlement.collectAsState()
            AccountScreen(signedIn.email, false, "免费版", entitlement.quotaMs, "6 月 1 日重置", {}, {})
        }
        assertEquals("dee@example.com", (session.sessionState.value as LoggedIn).email)
        // Points are whole minutes of quota: for example, 3_600_000 ms divides by 60_000 to "60
        // 点", and any leftover below a minute is dropped.
        rule.onNodeWithText("${AuthRoutes.START_QUOTA_MS / 60_000} 点").assertExists()
        rule.onNodeWithText("6 月 1 日重置").assertExists()
    }

    @Test
    fun shopListsTheProductsWithPricesAndBuyingReportsNotPaid() {
        // Billing shares the server, the auth API and the session with the form, so it acts for
        // the account just registered.
        val billing = Billing(ApiClient(server.baseUrl, SilentLogger), api, session, scope)
        // Observed state, so loading the catalog recomposes the shop screen.
        var catalog by mutableStateOf<CatalogState>(CatalogLoading)
        registerOnTheForm("eve@example.com") {
            val entitlement by session.entitlement.collectAsState()
            // LaunchedEffect(Unit) loads the catalog once, when the signed-in content first
            // appears.
            LaunchedEffect(Unit) { catalog = billing.load() }
            ShopScreen(catalog, entitlement.productId, {}, { plan -> billing.purchase(plan, entitlement.productId) })
        }
        rule.waitUntil(5_000) { catalog is CatalogLoaded }
        // Each plan's name and price must both be on screen.
        for ((name, price) in listOf("60 点" to "¥6", "300 点" to "¥27", "1200 点" to "¥96")) {
            rule.onNodeWithText(name).assertExists()
            rule.onNodeWithText(price).assertExists()
        }
        // The first clickable is the back button; the next one buys the first plan.
        rule.onAllNodes(hasClickAction())[1].performClick()
        // The purchase result is written asynchronously; null means it has not arrived yet.
        rule.waitUntil(5_000) { billing.purchase.value != null }
        // Ok(false) is a purchase call that returned, with the plan reported as not paid.
        assertEquals(Ok(false), billing.purchase.value)
    }
}
