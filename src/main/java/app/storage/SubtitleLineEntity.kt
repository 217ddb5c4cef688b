package app.storage

/**
 * Linked to its session by sessionId; durations are in ms, recordedAtMs in epoch ms.
 */
data class SubtitleLineEntity(
    val id: Long,
    val sessionId: String,
    val windowId: Int,
    val seq: Int,
    /** 译文 */
    val text: String,
    /** 原文 */
    val sourceText: String,
    /** 字幕对应的音频时间（ms） */
    val tAudioMs: Long,
    /** 首显延迟（ms） */
    val firstVisibleLatMs: Int,
    /** 写入时间（epoch ms） */
    val recordedAtMs: Long,
    /** 创建时收到过 draft */
    val replacedDraft: Boolean,
    /** 被修订的次数 */
    val revisedTimes: Int,
)
