package app.auth

import androidx.test.core.app.ApplicationProvider
import app.auth2.AuthRepository
import app.auth2.AuthState
import app.auth2.LoggedIn
import app.auth2.RefreshSuccess
import app.auth2.SessionManager
import app.auth2.TokenStore
import app.auth2.signOut
import app.auth3.AuthEvent
import app.auth3.AuthMode
import app.auth3.AuthPresenter
import app.auth3.AuthStep
import app.auth3.CodeChanged
import app.auth3.EmailChanged
import app.auth3.PasswordChanged
import app.error.Clock
import app.error.SilentLogger
import app.feedback2.AuthApi
import app.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.AuthRoutes
import stub.StandInServer

@RunWith(RobolectricTestRunner::class)
class AuthFlowTest {
    private val server = StandInServer()
    /**
     * SupervisorJob keeps one failed request from cancelling the others; IO runs the network calls
     * off the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tokens = TokenStore(ApplicationProvider.getApplicationContext())
    private val api = AuthApi(server.baseUrl, tokens)
    private val repository = AuthRepository(api, tokens, SilentLogger)
    private val clock = Clock { System.currentTimeMillis() }
    /**
     * Built over the same repository and tokens as the presenter, so a presenter sign-in shows up
     * here.
     */
    private val session = SessionManager(repository, tokens, scope, clock, SilentLogger)

    // What the app's navigator does on a successful sign-in (CallbackHandler kind 1).
    private val navigator = Navigator { email ->
        session.state.value = LoggedIn(email, null)
        // This LoggedIn carries no account yet; the tests wait for the account to turn non-null
        // after this call.
        session.refreshSession()
    }

    // The account tab makes a new one each time the sign-in form appears.
    private var presenter = AuthPresenter(repository, scope, clock, SilentLogger, navigator)

    @After
    fun tearDown() {
        scope.cancel()
        server.close()
    }

    private fun event(e: AuthEvent) = presenter.onEvent(e)

    /**
     * Polls every 10 ms on the blocked test thread; withTimeout throws after 10 s, which fails the
     * test.
     */
    private fun until(what: String, condition: () -> Boolean) = runBlocking {
        withTimeout(10_000) { while (!condition()) delay(10) }
    }

    /**
     * Called after each event that reaches the server, so the next event sees the result.
     */
    private fun settle() = until("not busy") { !presenter.uiState.value.busy }

    /**
     * Codes are keyed by the pair (email, purpose); getValue throws if no code was sent for that
     * pair.
     */
    private fun sentCode(email: String, purpose: String) = AuthRoutes.store(server).codes.getValue(email to purpose)

    /**
     * Adds one and wraps, staying six digits: "123456" gives "123457", and "999999" gives (999999
     * + 1) % 1_000_000 = 0, which prints as "000000".
     */
    private fun wrongCode(email: String, purpose: String) = "%06d".format((sentCode(email, purpose).toInt() + 1) % 1_000_000)

    private fun register(email: String, password: String) {
        // Switches the form to registration; the code is read only after Submit has settled, since
        // the server sends it then.
        event(AuthEvent.SwitchMode)
        event(EmailChanged(email))
        event(AuthEvent.Submit)
        settle()
        event(CodeChanged(sentCode(email, "register")))
        event(PasswordChanged(password))
        event(AuthEvent.Register)
        settle()
    }

    @Test
    fun registerSignOutSignInRefreshAndVerify() {
        register("ann@example.com", "correct horse")
        until("account read") { (session.sessionState.value as? LoggedIn)?.account != null }
        assertEquals("ann@example.com", (session.sessionState.value as LoggedIn).email)
        // A new account starts with the server's START_QUOTA_MS.
        assertEquals(AuthRoutes.START_QUOTA_MS, session.contextState.value.remainingMs)
        // Kept on the device: a store opened afresh (the next start) reads the same tokens.
        val restarted = TokenStore(ApplicationProvider.getApplicationContext())
        assertEquals(tokens.current().refresh, restarted.current().refresh)
        // A session built over the reopened store starts LoggedIn from the saved tokens alone.
        assertTrue(SessionManager(repository, restarted, scope, clock, SilentLogger).sessionState.value is LoggedIn)

        val revoked = tokens.current().access
        runBlocking { session.signOut() }
        assertEquals(AuthState.LoggedOut(), session.sessionState.value)
        assertNull(tokens.current().access)
        assertNull(session.contextState.value.remainingMs)
        // Puts the revoked token back briefly to show that the server refuses it, then clears it
        // again.
        tokens.access.value = revoked
        assertEquals("AUTH_INVALID", runBlocking { api.getAccountInfo() }.error?.code)
        tokens.access.value = null

        // The same presenter again: SwitchMode flips back to login. No EmailChanged is sent,
        // because the address typed during registration is still held.
        event(AuthEvent.SwitchMode)
        assertEquals(AuthMode.LOGIN, presenter.uiState.value.mode)
        event(PasswordChanged("correct horse"))
        event(AuthEvent.Confirm)
        settle()
        assertNull(presenter.uiState.value.error)
        until("signed in") { (session.sessionState.value as? LoggedIn)?.account != null }

        // Two callers find the token stale at once: one refresh goes out, both get its result.
        val before = tokens.current().refresh
        // Two refreshes run at once on IO; the cast to RefreshSuccess throws if either one failed.
        val results = runBlocking { List(2) { async(Dispatchers.IO) { repository.refreshTokens() } }.map { it.await() } }
        // distinct leaves one token only if both callers got the same refresh result.
        val renewed = results.map { (it as RefreshSuccess).tokens.refreshToken }.distinct()
        assertEquals(listOf(tokens.current().refresh), renewed)
        assertNotEquals(before, renewed.single())

        // An expired access token is refreshed once and the account check goes through.
        AuthRoutes.expireAccessTokens(server)
        val expired = tokens.current().access
        // The expired access token makes this call refresh first and then read the account.
        runBlocking { session.loadAccountInfo() }
        assertTrue(session.sessionState.value is LoggedIn)
        assertNotEquals(expired, tokens.current().access)
    }

    @Test
    fun wrongCodeShortPasswordAndDeadSessionTakeTheirErrorPaths() {
        // "short" has five characters, under the eight required, so the presenter refuses it
        // before any request.
        register("bob@example.com", "short")
        assertEquals("密码至少 8 位", presenter.uiState.value.error?.message)
        assertTrue(session.sessionState.value is AuthState.LoggedOut)

        event(CodeChanged(wrongCode("bob@example.com", "register")))
        event(PasswordChanged("long enough"))
        event(AuthEvent.Register)
        settle()
        // The server's code CODE_INVALID shows up in the error's detail.
        assertTrue(presenter.uiState.value.error?.detail.orEmpty().contains("CODE_INVALID"))
        assertTrue(session.sessionState.value is AuthState.LoggedOut)

        // Within the cooldown a second code is refused locally.
        event(AuthEvent.Submit)
        // No settle here: the refusal is set locally at once, with no request sent.
        assertEquals("RATE_LIMITED", presenter.uiState.value.error?.code)

        // The right code still works after the wrong attempt; the longer password entered above is
        // kept.
        event(CodeChanged(sentCode("bob@example.com", "register")))
        event(AuthEvent.Register)
        settle()
        until("signed in") { (session.sessionState.value as? LoggedIn)?.account != null }

        // The server has forgotten the refresh token as well: the session ends with a notice.
        AuthRoutes.expireAccessTokens(server)
        // With the server's refresh tokens cleared, the refresh after the expired access fails as
        // well.
        AuthRoutes.store(server).refresh.clear()
        runBlocking { session.loadAccountInfo() }
        val out = session.sessionState.value as AuthState.LoggedOut
        assertEquals("AUTH_INVALID", out.reason?.code)
        assertNotNull(out.reason?.displayMessage)
        // Ending the session also removes the refresh token on the device.
        assertNull(tokens.current().refresh)
    }

    @Test
    fun resetPasswordWithCodeThenSignInWithTheNewOne() {
        register("cy@example.com", "first password")
        until("signed in") { (session.sessionState.value as? LoggedIn)?.account != null }
        runBlocking { session.signOut() }

        // A fresh presenter, as the account tab makes, so ForgotPassword starts from the default
        // mode.
        presenter = AuthPresenter(repository, scope, clock, SilentLogger, navigator)
        event(EmailChanged("cy@example.com"))
        event(AuthEvent.ForgotPassword)
        event(AuthEvent.Submit)
        settle()
        // The reset code went out, so the form moves on to the code step.
        assertEquals(AuthStep.CODE, presenter.uiState.value.step)
        event(CodeChanged(wrongCode("cy@example.com", "reset")))
        event(PasswordChanged("second password"))
        event(AuthEvent.Reset)
        settle()
        assertEquals("CODE_INVALID", presenter.uiState.value.error?.code)

        event(CodeChanged(sentCode("cy@example.com", "reset")))
        event(AuthEvent.Reset)
        settle()
        // After a successful reset the form returns to sign-in and the session stays signed out.
        assertEquals(AuthMode.LOGIN, presenter.uiState.value.mode)
        assertTrue(session.sessionState.value is AuthState.LoggedOut)

        // The email still comes from the EmailChanged event sent to this presenter.
        event(PasswordChanged("second password"))
        event(AuthEvent.Confirm)
        settle()
        until("signed in") { session.sessionState.value is LoggedIn }
    }
}
