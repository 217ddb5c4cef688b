/*
 * Keeps a per-installation ID in preferences together with a flag that marks it as a local
 * fallback (provisional) rather than one claimed from the server. resolveId first reads the stored
 * pair through readStoredId, which caches both in memory. It then either returns a claimed ID,
 * tries the server, or creates a random fallback. Every write goes through storeId, so the disk
 * and the cache change together.
 */
package app.diagnostics

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.error.Logger
import app.error.summarize
import app.feedback2.ApiClient
import app.util.UuidSupplier
import kotlinx.coroutines.flow.first

/** installationId 的解析流程：
 *  1. 本地已有且已认领（provisional=false）：直接返回。
 *  2. 本地无标识或仍是兜底标识：尝试读取服务端 installationId：
 *     - 成功且值与本地不同：认领服务端值、覆盖本地、provisional=false。
 *     - 成功且值相同：provisional=false（确认已认领），返回之。
 *     - 失败：有本地兜底标识就继续用；没有就本地随机生成兜底标识并落盘（provisional=true）。 */
internal class InstallationIdStore(
    private val dataStore: DataStore<Preferences>,
    private val api: ApiClient,
    private val logger: Logger,
) {
    // 内存缓存：首读之后不再读 DataStore；写入路径同步更新缓存。
    @Volatile private var cachedId: String? = null
    /**
     * Meaningful only after readStoredId or storeId has run; before that the false default says
     * nothing about the disk.
     */
    @Volatile private var cachedProvisional: Boolean = false

    suspend fun resolveId(): String? {
        // This call must come first because it loads cachedProvisional from disk; otherwise the
        // default false would make a stored fallback ID look claimed.
        val localId = readStoredId()
        // 已认领过的稳定 ID：直接复用，不再请求服务端。
        if (localId != null && !cachedProvisional) return localId

        // provisional=true（兜底标识）或尚无本地 ID：尝试从服务端认领/刷新。
        val fetched = runCatching { api.fetchInstallationId() }.getOrNull()
        // A thrown exception becomes null here, so it is neither logged nor retried and is handled
        // exactly like a missing remote value.
        fetched?.error()?.let { logger.log("InstallationId", "取 installationId 失败（继续用本地兜底标识）：${it.describe()}") }
        val remoteId = fetched?.value()
            ?.takeIf { it.isNotBlank() }

        if (remoteId != null) {
            if (localId != null && localId != remoteId) {
                logger.log("InstallationId", "服务端 installationId 已可用，认领并替换本地兜底值：${localId.summarize()} → ${remoteId.summarize()}")
            }
            // The value is written even when it equals the local one, which turns a provisional ID
            // into a claimed one.
            storeId(remoteId, provisional = false)
            return remoteId
        }

        // 服务端未就绪：本地已有兜底标识就继续用它；没有就用 idGenerator 生成新兜底。
        if (localId != null) {
            logger.log("InstallationId", "服务端仍取不到 installationId，继续用本地兜底标识（下次启动再试认领）")
            return localId
        }

        // A fallback is created only when there is no remote value and nothing is stored, so an
        // existing fallback is reused across launches.
        val fresh = idGenerator() as String
        storeId(fresh, provisional = true)
        logger.log("InstallationId", "本机没有 installationId，已生成随机安装标识（不是设备指纹；服务端可用时会认领替换）")
        return fresh
    }

    private suspend fun storeId(id: String, provisional: Boolean) {
        dataStore.edit { prefs ->
            prefs[installationIdKey] = id
            prefs[provisionalIdKey] = provisional
        }
        // The cache changes only after edit returns, so a failed write leaves the old cached
        // values in place.
        cachedId = id
        cachedProvisional = provisional
    }

    internal suspend fun readStoredId(): String? {
        cachedId?.let { return it }
        // Reads one snapshot; a blank stored value counts as no ID and is not cached, so the next
        // call reads disk again.
        val prefs = dataStore.data.first()
        val id = prefs[installationIdKey]
            ?.takeIf { it.isNotBlank() }
            ?: return null
        cachedId = id
        // An ID stored without the flag counts as claimed.
        cachedProvisional = prefs[provisionalIdKey] ?: false
        return id
    }

    companion object {
        private val installationIdKey = stringPreferencesKey("installation_id")
        private val provisionalIdKey = booleanPreferencesKey("installation_id_provisional")
    }

    private val idGenerator = UuidSupplier.RandomUuid
}
