package app.navigation

import androidx.datastore.preferences.core.edit
import app.live.LivePreferences
import app.util.ViewModelScopes
import kotlinx.coroutines.flow.first

/**
 * 实时同传页的设置数据层：拉取语言能力、读取已存设置、回写语言对。
 */
class LiveSettingsRepository(val store: AppContainer) {

    suspend fun fetchCapabilities(): Any? {
        val client = store.chatRepository.value
        return client.fetch("/v1/live/capabilities", "拉取语言能力")
    }

    /** 读取已存设置，字号限制在 18–56。 */
    suspend fun loadSettingsState(): LivePreferences {
        val repo = store.getRequestClient()
        // first() takes one snapshot and stops collecting, so later edits are not reflected in the
        // result.
        val snapshot = repo.settingsStore.settingsFlow.first()
        // A stored font size of 60 comes back as 56, and 12 comes back as 18.
        return LivePreferences(
            showEnglish = snapshot.showEnglish,
            showRomanized = snapshot.showRomanized,
            subtitleFontSize = snapshot.subtitleFontSize.coerceIn(18f, 56f),
            subtitleMode = snapshot.subtitleMode,
            displayStyle = snapshot.displayStyle,
            sourceLanguage = snapshot.sourceLanguage,
            targetLanguage = snapshot.targetLanguage,
            ttsVoice = snapshot.ttsVoice,
            captureMic = snapshot.captureMic,
            voicePlayBoth = snapshot.voicePlayBoth,
        )
    }

    suspend fun updateLanguages(s: String, t: String) {
        val repo = store.getRequestClient()
        // DataStore edit applies UpdateLanguages(s, t) as one atomic transaction.
        ViewModelScopes.settingsDataStore(repo.settingsStore.context).edit(
            UpdateLanguages(s, t),
        )
    }
}
