/*
 * Persists the app's settings in a preferences DataStore and maps every snapshot to an
 * AppSettings, filling a default for any key never written. settings is a flow recomputed on each
 * store emission, and current takes just its first value. Each setter writes one key through set.
 * AppSettings derives the subtitle size and scene from the raw stored values. The key strings are
 * the on-disk format: renaming one makes its saved value read back as the default.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.install.ui.ListenScene
import app.install.ui.SubtitleSize
import app.install.ui.ThemeMode
import app.recording.RetentionPolicy
import app.util.DataStores
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/** The saved settings; a value never saved reads as its default. */
data class AppSettings(
    val fontSizeSp: Float,
    val draftLayer: Boolean,
    val mask: Boolean,
    val themeMode: ThemeMode,
    val sceneId: String,
    val scenePresetId: String,
    val recordingEnabled: Boolean,
    val retentionPolicyKey: String?,
    val updateAutoCheck: Boolean,
    val updateWifiOnly: Boolean,
    val autoSummary: Boolean,
    val deviceId: String = "",
) {
    /**
     * Recomputed from fontSizeSp through SubtitleSize.of on every read; it is not stored.
     */
    val subtitleSize: SubtitleSize get() = SubtitleSize.of(fontSizeSp)
    /**
     * Looked up from sceneId through ListenScene.of on each read.
     */
    val listenScene: ListenScene get() = ListenScene.of(sceneId)

    // The updater's names for the two update switches.
    val autoCheck: Boolean get() = updateAutoCheck
    /**
     * Reads the same stored flag as updateWifiOnly, without inverting it.
     */
    val askOnMetered: Boolean get() = updateWifiOnly
}

/** The app's settings over its settings DataStore: read as a flow or once, each written by its setter. */
class SettingsRepository(private val dataStore: DataStore<Preferences>) {
    /**
     * Uses the store that DataStores.settingsDataStore returns for this context.
     */
    constructor(context: Context) : this(DataStores.settingsDataStore(context))

    /**
     * The stored theme is matched by enum name, so a name matching no ThemeMode entry falls back
     * to SYSTEM. Retention has no default and stays null when unset.
     */
    val settings: Flow<AppSettings> = dataStore.data.map { p ->
        AppSettings(
            p[FONT_SIZE] ?: SubtitleSize.DEFAULT.scale,
            p[DRAFT_LAYER] ?: true,
            p[MASK] ?: false,
            p[THEME]?.let { name -> ThemeMode.entries.firstOrNull { it.name == name } } ?: ThemeMode.SYSTEM,
            p[SCENE] ?: ListenScene.CLASSROOM.key,
            p[SCENE_PRESET] ?: "",
            p[RECORDING] ?: true,
            p[RETENTION],
            p[UPDATE_AUTO_CHECK] ?: true,
            p[UPDATE_WIFI_ONLY] ?: true,
            p[AUTO_SUMMARY] ?: false,
            p[DEVICE_ID] ?: "",
        )
    }

    /**
     * Suspends until the store emits, then returns that one mapped snapshot. Later changes are not
     * observed.
     */
    suspend fun current(): AppSettings = settings.first()

    /**
     * Stores the preset's scale under the same float key the Float overload writes.
     */
    suspend fun setFontSize(size: SubtitleSize) = set(FONT_SIZE, size.scale)

    /**
     * Stores the float as given; it is not checked against the SubtitleSize presets.
     */
    suspend fun setFontSize(sizeSp: Float) = set(FONT_SIZE, sizeSp)

    suspend fun setDraftLayer(enabled: Boolean) = set(DRAFT_LAYER, enabled)

    suspend fun setMask(enabled: Boolean) = set(MASK, enabled)

    /**
     * Stored by enum name, so renaming a ThemeMode entry makes old saved values read back as
     * SYSTEM.
     */
    suspend fun setThemeMode(mode: ThemeMode) = set(THEME, mode.name)

    /**
     * Stores the scene's key, which settings reads back as sceneId.
     */
    suspend fun setScene(scene: ListenScene) = set(SCENE, scene.key)

    suspend fun setScenePreset(presetId: String) = set(SCENE_PRESET, presetId)

    suspend fun setRecordingEnabled(enabled: Boolean) = set(RECORDING, enabled)

    /**
     * Stores policy.code; readers get it back raw as retentionPolicyKey.
     */
    suspend fun setRetentionPolicy(policy: RetentionPolicy) = set(RETENTION, policy.code)

    suspend fun setUpdateAutoCheck(enabled: Boolean) = set(UPDATE_AUTO_CHECK, enabled)

    suspend fun setUpdateWifiOnly(enabled: Boolean) = set(UPDATE_WIFI_ONLY, enabled)

    suspend fun setAutoSummary(enabled: Boolean) = set(AUTO_SUMMARY, enabled)

    /** The device id, kept in the same store the live settings read it from. */
    suspend fun saveDeviceId(id: String) = set(DEVICE_ID, id)

    /**
     * One key per DataStore edit, which is an atomic read-modify-write that suspends until the
     * change is persisted.
     */
    private suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    private companion object {
        /**
         * Holds the subtitle scale as a float. Both setFontSize overloads write this key.
         */
        val FONT_SIZE = floatPreferencesKey("subtitle_font_size")
        val DRAFT_LAYER = booleanPreferencesKey("draft_layer")
        val MASK = booleanPreferencesKey("mask")
        val THEME = stringPreferencesKey("theme_mode")
        val SCENE = stringPreferencesKey("scene_id")
        val SCENE_PRESET = stringPreferencesKey("scene_preset_id")
        val RECORDING = booleanPreferencesKey("recording_enabled")
        /**
         * Holds the RetentionPolicy code as a string, with no default on read.
         */
        val RETENTION = stringPreferencesKey("retention_policy")
        val UPDATE_AUTO_CHECK = booleanPreferencesKey("update_auto_check")
        val UPDATE_WIFI_ONLY = booleanPreferencesKey("update_wifi_only")
        val AUTO_SUMMARY = booleanPreferencesKey("auto_summary")
        val DEVICE_ID = stringPreferencesKey("device_id")
    }
}
