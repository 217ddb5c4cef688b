/*
 * Provides the settings data for the live interpretation screen: it fetches the server's language
 * capabilities over HTTP, reads saved preferences into a LivePreferences, and writes a new
 * language pair back. fetchCapabilities runs the blocking OkHttp call on the IO dispatcher and
 * reports every outcome as an ApiResponse. loadSettingsState fills in defaults for missing keys
 * and creates a device id on first read. load and saveLanguages only forward to loadSettingsState
 * and updateLanguages.
 */
package app.navigation

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.error.AppError
import app.live.LivePreferences
import app.model.TermAuto
import app.util.DataStores
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.UUID

/**
 * 实时同传页的设置数据层：拉取语言能力、读取已存设置、回写语言对。
 */
class LiveSettingsRepository(
    val context: Context,
    val serverUrl: () -> String,
    val confirmedTerms: suspend () -> List<String>,
    val saveTerm: suspend (TermAuto) -> Boolean,
    private val client: OkHttpClient = OkHttpClient(),
) {

    /**
     * A 2xx reply gives the body with a null error, and a non-2xx reply becomes HTTP_<code> with
     * the body as detail. A thrown exception, such as no connection, becomes
     * LOCAL_NETWORK_UNREACHABLE carrying the cause.
     */
    suspend fun fetchCapabilities(): ApiResponse = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(serverUrl() + "/v1/live/capabilities").build()
        runCatching {
            client.newCall(request).execute().use { response ->
                val body = response.body?.string()
                if (response.isSuccessful) ApiResponse(body, null) else ApiResponse(null, AppError("HTTP_${response.code}", body))
            }
        }.getOrElse { ApiResponse(null, AppError("LOCAL_NETWORK_UNREACHABLE", "拉取语言能力失败：${it.message}", true, it)) }
    }

    /** 读取已存设置，字号限制在 18–56。 */
    suspend fun loadSettingsState(): LivePreferences {
        val store = DataStores.settingsDataStore(context)
        val snapshot = store.data.first()
        // With no saved id, the first read generates a random UUID and stores it, so later reads
        // return that same id.
        val deviceId = snapshot[DEVICE_ID] ?: UUID.randomUUID().toString().also { id -> store.edit { it[DEVICE_ID] = id } }
        return LivePreferences(
            // The draft layer, mask and listen scene as the settings screen saved them.
            showSource = snapshot[DRAFT_LAYER] ?: true,
            showTarget = snapshot[MASK] ?: false,
            scene = snapshot[SCENE] ?: "classroom",
            fontSize = (snapshot[FONT_SIZE] ?: 30f).coerceIn(18f, 56f),
            sourceLang = snapshot[SOURCE_LANG] ?: "ru",
            targetLang = snapshot[TARGET_LANG] ?: "zh",
            deviceId = deviceId,
            // The assistant's auto-summary switch, saved under AUTO_SUMMARY in this store.
            aiAutoSummary = snapshot[AUTO_SUMMARY] ?: false,
        )
    }

    suspend fun load(): LivePreferences = loadSettingsState()

    suspend fun saveLanguages(s: String, t: String) = updateLanguages(s, t)

    suspend fun updateLanguages(s: String, t: String) {
        // Both languages are written in one DataStore edit transaction, so readers never see a
        // half-updated pair.
        DataStores.settingsDataStore(context).edit(
            UpdateLanguages(s, t),
        )
    }

    /**
     * Key names shared with every reader and writer of this store; renaming a key string leaves
     * values saved under the old name unread.
     */
    companion object {
        val SOURCE_LANG = stringPreferencesKey("source_lang")
        val TARGET_LANG = stringPreferencesKey("target_lang")
        val FONT_SIZE = floatPreferencesKey("subtitle_font_size")
        val DEVICE_ID = stringPreferencesKey("device_id")
        val AUTO_SUMMARY = booleanPreferencesKey("auto_summary")
        val DRAFT_LAYER = booleanPreferencesKey("draft_layer")
        val MASK = booleanPreferencesKey("mask")
        val SCENE = stringPreferencesKey("scene_id")
    }
}

/** An HTTP answer: the body text, or the error that kept it from coming. */
data class ApiResponse(val payload: String?, val error: AppError?)
