/*
 * Keeps the recording save location in SharedPreferences as a tier id plus an optional tree URI.
 * Reads fall back to RECORDINGS, and the URI is shown only under SAF_TREE. A change is probed
 * through the assigner first, and both keys are written only on success.
 */
package app.recording

import android.content.SharedPreferences
import app.error.AppError
import app.error.Err
import app.error.Ok
import app.error.Result
import app.settings.ContentInfoBox

/**
 * 保存位置设置。
 *
 * [assignLocation] 先经 [RecordingTierStore] 探测目标，成功才写 prefs；
 * 失败时原样返回错误，且不写 prefs。
 */
class LocationSettings(
    private val prefs: ContentInfoBox,
    private val assigner: RecordingTierStore,
) {
    /** 当前保存位置，未设或无法识别 = [StorageLocation.RECORDINGS]。*/
    fun currentTier(): StorageLocation {
        val id = (prefs.preferences as SharedPreferences).getString(K_TIER, null)
        // Unknown or missing ids match no entry and fall back to RECORDINGS.
        return StorageLocation.entries.firstOrNull { it.id == id }
            ?: StorageLocation.RECORDINGS
    }

    /** 已保存的目录树 URI；当前不是 [StorageLocation.SAF_TREE] 或 URI 为空白时为 null。*/
    fun savedTreeUri(): String? {
        val u = (prefs.preferences as SharedPreferences).getString(K_TREE, null) ?: return null
        // The URI is returned only while SAF_TREE is current, so a stored value is never exposed
        // under another tier.
        return u.takeIf { currentTier() == StorageLocation.SAF_TREE && !it.isBlank() }
    }

    /**
     * 探测后切换保存位置。
     *
     * 切到 [StorageLocation.SAF_TREE] 但 URI 为空或空白 → 直接返回 [AppError]，不探测。
     * 探测失败 → 同样返回 [AppError]，tier/treeUri 保持原样。
     *
     * 探测成功后写入 prefs 再返回 [Ok]。
     * 切到其他位置时忽略 [treeUri]，清空旧 URI。
     */
    suspend fun assignLocation(location: StorageLocation, treeUri: String?): Result<StorageLocation> {
        // Captured before any change so both error messages can name the location that stays in
        // effect.
        val kept = currentTier()
        if (location == StorageLocation.SAF_TREE && (treeUri == null || treeUri.isBlank())) {
            return Err(
                AppError(
                    "LOCAL_AUDIO_RECORD_FAILED",
                    "改不了：还没有选目录。请先点「选择目录…」挑一个文件夹。",
                    retryable = false,
                    component = "assign(saf) without treeUri; kept=${kept.id}",
                ),
            )
        }
        // 探测一次再 commit，任一环节失败都不动 prefs
        val check = assigner.assign(location, treeUri)
        // On Err the probe's code and cause are kept, the message is replaced and the failure is
        // marked retryable, while prefs stay untouched.
        return when (val outcome = check) {
            is Ok -> {
                // 探测过了再 commit prefs
                val stored = if (location == StorageLocation.SAF_TREE) treeUri else null
                (prefs.preferences as SharedPreferences).edit().putString(K_TIER, location.id).putString(K_TREE, stored).apply()
                Ok(location)
            }

            is Err -> Err(
                AppError(
                    outcome.error.code,
                    "改不了：这个位置写不进去，已保持原来的保存位置（${kept.label}）。换个文件夹再试，或者继续用现在的。",
                    retryable = true,
                    cause = outcome.error.cause,
                    component = "assign(${location.id}) probe failed; kept=${kept.id}; ${outcome.error.describe()}",
                ),
            )
        }
    }

    private companion object {
        const val K_TIER = "recording.location.tier"
        const val K_TREE = "recording.location.treeUri"
    }
}
