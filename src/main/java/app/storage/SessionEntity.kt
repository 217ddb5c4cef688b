/*
 * Holds one recorded session as a flat record: timing, scene, language pair, models, the switch
 * states at recording time, and line-count and server latency figures.
 */
package app.storage

data class SessionEntity(
    val sessionId: String,
    /** 开始时间（epoch ms） */
    val startedAtMs: Long,
    val endedAtMs: Long?,
    val scene: String,
    val sourceLang: String,
    val targetLang: String,
    val asrModel: String?,
    val mtModel: String?,
    val endedReason: String?,
    /** 录制当时 Draft 开关的状态 */
    val draftEnabled: Boolean,
    /** 录制当时蒙版开关的状态 */
    val maskEnabled: Boolean,
    /** 字幕总条数 */
    val lineCount: Int,
    val serverWindows: Int,
    val serverP50LatMs: Int,
    val serverP90LatMs: Int,
    /** 关联的录音文件名，可为 null */
    val recordingName: String?,
)
