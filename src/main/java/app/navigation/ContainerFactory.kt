/*
 * Turns a slot number into a newly built part of the app, taking its dependencies from other
 * slots' lazies and casting them to the expected type. Numbers without a branch yield null.
 * Reading another slot's value builds that slot first, so building the live presenter also builds,
 * among others, the live channel and request client. The shared clock, scope and logger come from
 * the container, and two private helpers renew the live token and read the installation id.
 */
package app.navigation

import android.content.Context
import app.auth2.AuthRepository
import app.auth2.SessionManager
import app.auth2.TokenStore
import app.billing.Billing
import app.diagnostics.CrashRecordStore
import app.diagnostics.CrashReporter
import app.diagnostics.InstallationIdStore
import app.diagnostics.LogFile
import app.diagnostics.diagnosticsDataStore
import app.audio.AudioModule
import app.error.AppError
import app.error.Clock
import app.error.Err
import app.error.Ok
import app.error.Result
import app.language.CapabilityLoader
import app.live.LiveController
import app.live.LivePresenter
import app.live.LiveSessionStore
import app.live.sendAudio
import app.recording.LocationSettings
import app.recording.RecordingFiles
import app.recording.RecordingManager
import app.recording.RecordingStorage
import app.recording.RetentionPolicy
import app.update.ApkDownloader
import app.update.UpdateApi
import app.update.UpdateEnvironment
import app.update.UpdateManager
import app.update.UpdateRepository
import app.update.UpdateRecordStore
import okhttp3.OkHttpClient
import settings.SettingsRepository
import storage.ExportStore
import app.playback.AudioRecorder
import app.translation.state.RetryDefaults
import app.feedback.DraftStore
import app.feedback.FeedbackPresenter
import app.feedback.FeedbackRepository
import app.feedback2.ApiClient
import app.feedback2.AuthApi
import app.glossary.GlossaryRepository
import com.dcrj.translate.data.db.TranslateDatabase
import diagnostics.InstallationIdProvider
import java.io.File
import network.RequestClient

/**
 * Builds the container's part number [index] on first use (the lazies of [AppContainer]). Parts
 * that talk to the server use the container's server address.
 */
class ContainerFactory(private val container: AppContainer, private val index: Int) : () -> Any? {
    /**
     * with(container) puts the container's members in scope; a cast on a slot holding another type
     * throws ClassCastException.
     */
    override fun invoke(): Any? = with(container) {
        when (index) {
            0 -> TranslateDatabase.build(context)
            // The glossary wrapper gets the container so confirmed terms can later reach the live
            // presenter; fileManager is wrapped in a lambda and only called when the client needs
            // it.
            2 -> RequestClient(
                sessionRepo.value as ResumeRepository,
                AssistantGlossary(GlossaryRepository(database.value as TranslateDatabase, clockSource.value as Clock), container),
                SettingsRepository(context),
                { fileManager() },
            )
            4 -> SessionManager(authApi.value, tokens(), scope, clockSource.value as Clock, logger)
            5 -> ExportStore(context, logger, sessionRepo.value as ResumeRepository)
            6 -> ResumeRepository(database.value as TranslateDatabase)
            // Recording files get their own wall clock while the manager gets the shared Clock.
            // The two trailing lambdas are read on each use: with no applied settings, recording
            // counts as enabled and RetentionPolicy.fromKey gets a null key.
            7 -> RecordingManager(
                RecordingFiles(
                    context,
                    app.recording.AudioMediaStore(context),
                    logger,
                    // The location the settings chose (the same preferences the settings route keeps it in).
                    LocationSettings(
                        { context.getSharedPreferences("recording-location", Context.MODE_PRIVATE) },
                        RecordingStorage(context, VolumeProvider(context), { System.currentTimeMillis() }, { java.util.UUID.randomUUID().toString() }),
                    ),
                ) { System.currentTimeMillis() },
                clockSource.value as Clock,
                scope,
                logger,
                { appliedSettings.value?.recordingEnabled ?: true },
                { RetentionPolicy.fromKey(appliedSettings.value?.retentionPolicyKey) },
            )
            8 -> InstallationIdStore(context.diagnosticsDataStore, ApiClient.create(translateUrl), logger)
            11 -> AuthRepository(AuthApi(translateUrl, tokens()), tokens(), logger)
            // The fully qualified app.navigation.ApiClient is needed because the bare name
            // ApiClient is imported from app.feedback2.
            12 -> Billing(app.navigation.ApiClient(translateUrl, logger), authApi.value.api, preferences(), scope)
            13 -> TokenStore(context)
            14 -> {
                // One clock instance is shared by the store, controller, recorder and capability
                // loader.
                val clock = clockSource.value as Clock
                val store = LiveSessionStore(clock)
                val controller = LiveController(store, liveChannel.value, clock, scope, RetryDefaults.backoffMs, logger)
                // Every recorded frame is handed to the controller's sendAudio.
                val recorder = AudioRecorder(clock, scope, { frame -> controller.sendAudio(frame) }, logger)
                // Reading the request client here builds that slot first if it is not built yet.
                val glossary = requestClient().glossary.repository
                val settings = LiveSettingsRepository(
                    context,
                    { serverOrigin },
                    { glossary.loadConfirmedTerms() },
                    { term -> glossary.storeTranslation(term) },
                )
                // Each account field is a lambda, so login state, remaining quota and the access
                // token are read at call time, not fixed when the presenter is built.
                val account = AccountService(
                    { preferences().sessionState.value.isLoggedIn },
                    { preferences().contextState.value.remainingMs },
                    { tokens().current().access },
                    { renewedToken() },
                )
                // The one settings object fills three of the presenter's parameters.
                LivePresenter(
                    store, controller, AudioModule(recorder, container), clock, scope, settings, settings,
                    StartFlow(CapabilityLoader(settings, clock)), settings, logger,
                    foregroundController.value as ForegroundController, account, sessionRepo.value as ResumeRepository,
                    recordingManager,
                )
            }
            15 -> {
                // One OkHttpClient serves both the update API and the APK downloader.
                val client = OkHttpClient()
                UpdateRepository(
                    UpdateApi(serverOrigin, client, logger),
                    ApkDownloader(client),
                    UpdateManager(context),
                    UpdateRecordStore(context),
                    requestClient().settings,
                    UpdateEnvironment(context, clockSource.value as Clock),
                    serverOrigin,
                    null,
                    logger,
                )
            }
            16 -> FeedbackPresenter(
                DraftStore(context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE)),
                FeedbackRepository(ApiClient.create(translateUrl), context.contentResolver) { installationId() },
                scope,
                logger,
            )
            17 -> InstallationIdProvider(installationIdStore())
            // The live sender is offered only when the presenter lazy is already initialized and
            // its state is capturing with a session id; checking isInitialized first keeps the
            // reporter from creating the presenter. A missing installation id is passed as an
            // empty string.
            20 -> CrashReporter(
                ApiClient.create(translateUrl),
                { installationId() ?: "" },
                APP_VERSION,
                scope,
                clockSource.value as Clock,
                logger.plain,
                { liveChannel.value::sendText.takeIf { livePresenterLazy.isInitialized() && livePresenter.state.value.let { it.capturing && it.sessionId != null } } },
                CrashRecordStore(File(context.filesDir, "crashes.json")),
                LogFile(File(context.filesDir, "logs.jsonl")),
                { (installationIdProvider.value as InstallationIdProvider).last },
            )
            22 -> ForegroundController(context)
            // liveUrl is recomputed on each connect, so a changed serverOrigin reaches the next
            // connection.
            23 -> MessageChannel({ MessageChannel.liveUrl(serverOrigin) })
            else -> null
        }
    }

    /** The live session's token renewal: the refreshed access token, or why there is none. */
    private suspend fun AppContainer.renewedToken(): Result<String> = when (LiveTokenRefresher(this)()) {
        // A renewal that leaves no access token still yields Ok, with an empty string from
        // orEmpty.
        RefreshResult.RENEWED -> Ok(tokens().current().access.orEmpty())
        RefreshResult.DEAD -> Err(AppError("AUTH_EXPIRED", "登录已过期，请重新登录"))
        // Only this case passes retryable = true; the DEAD case relies on AppError's default.
        RefreshResult.UNAVAILABLE -> Err(AppError("LOCAL_NETWORK_UNREACHABLE", "登录凭据暂时刷新不了", retryable = true))
    }

    /**
     * All token-store access in this factory goes through this one cast.
     */
    private fun AppContainer.tokens(): TokenStore = tokenStore.value as TokenStore

    private suspend fun AppContainer.installationId(): String? =
        (installationIdProvider.value as InstallationIdProvider).installationId()

    companion object {
        // Sent to the crash reporter as the app version.
        const val APP_VERSION = "0.4.1"
    }
}
