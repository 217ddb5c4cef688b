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
import app.error.Clock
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
    override fun invoke(): Any? = with(container) {
        when (index) {
            0 -> TranslateDatabase.build(context)
            2 -> RequestClient(
                sessionRepo.value as ResumeRepository,
                GlossaryRepository(databaseHelper.value as TranslateDatabase, clockSource.value as Clock),
            )
            4 -> SessionManager(authApi.value, tokens(), scope, clockSource.value as Clock, crashHandler)
            6 -> ResumeRepository(databaseHelper.value as TranslateDatabase)
            8 -> InstallationIdStore(context.diagnosticsDataStore, ApiClient.create(translateUrl), crashHandler)
            11 -> AuthRepository(AuthApi(translateUrl, tokens()), tokens(), crashHandler)
            12 -> Billing(app.navigation.ApiClient(translateUrl, crashHandler), authApi.value.api, preferences(), scope)
            13 -> TokenStore(context)
            16 -> FeedbackPresenter(
                DraftStore(context.getSharedPreferences("feedback_draft", Context.MODE_PRIVATE)),
                FeedbackRepository(ApiClient.create(translateUrl), context.contentResolver) { installationId() },
                scope,
                crashHandler,
            )
            17 -> InstallationIdProvider(uploadQueue())
            20 -> CrashReporter(
                ApiClient.create(translateUrl),
                { installationId() ?: "" },
                APP_VERSION,
                scope,
                clockSource.value as Clock,
                crashHandler.plain,
                { null }, // Seam (issue 15): the live session's channel joins when app/live lands on main.
                CrashRecordStore(File(context.filesDir, "crashes.json")),
                LogFile(File(context.filesDir, "logs.jsonl")),
                { (installationIdProvider.value as InstallationIdProvider).last },
            )
            else -> null
        }
    }

    private fun AppContainer.tokens(): TokenStore = tokenStore.value as TokenStore

    private suspend fun AppContainer.installationId(): String? =
        (installationIdProvider.value as InstallationIdProvider).installationId()

    companion object {
        const val APP_VERSION = "0.4.1"
    }
}
