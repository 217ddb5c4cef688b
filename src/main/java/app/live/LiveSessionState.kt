package app.live

import app.model.SessionStats as EndedStats
import app.model.TermApplied
import app.model.ErrorMessage
import app.model.TermAuto

/**
 * copy() is shallow. Every copied state shares the same SubtitleLine objects in lines, and their
 * fields are var. Changing a line in place therefore changes it in every snapshot that holds it.
 * It also changes how those snapshots compare with equals. To keep old states unchanged, replace
 * the line with a new object instead of mutating it.
 */
data class LiveSessionState(
    val phase: LivePhase,                             // 会话阶段
    val backlogMs: Int,
    val rttMs: Int,
    val degradeReason: String?,
    val lines: List<SubtitleLine>,
    val sessionId: String?,                           // 当前服务端 session_id
    val asrModel: String?,                            // 实际 ASR 模型 id，仅展示
    val mtModel: String?,                             // 实际 MT 模型 id，仅展示
    val supportsDraft: Boolean,                       // 服务端是否支持 DRAFT 层
    val supportsMask: Boolean,                        // 服务端是否支持 mask
    val supportsLanguages: Boolean,                   // 服务端是否支持语种扩展
    val draftLayerRequested: Boolean,                 // 客户端是否要求 DRAFT 层
    val maskRequested: Boolean,                       // 客户端是否要求 mask
    val scene: String,                                // 场景
    val capture: String,                              // 采集来源
    val sourceLang: String,                           // 当前会话源语种
    val targetLang: String,                           // 当前会话翻译目标语种
    val renderedDraftSeq: Int,                        // 已渲染的最近草稿 seq 水位
    val renderedFinalSeq: Int,                        // 已渲染的最近 FINAL seq 水位
    val endedReason: String?,                         // 结束原因
    val endedStats: EndedStats?,                      // 结束时的统计
    val audioSentMs: Long,                            // 已上送音频累计时长 ms
    val billedSessionMs: Long,                        // 本场计费时长 ms
    val activeSessions: Int,                          // 活动会话数
    val appliedTerms: List<TermApplied>,
    val autoTerms: List<TermAuto>,                    // 本场 AI 总结出的术语
    val context: String?,
    val autoSummarizeTerms: Boolean,                  // 是否让 AI 总结术语入库
    val contextSource: String?,
    val maxContextChars: Int,                         // 上下文字符上限
    val terms: List<String>,
    val unknownTypeCount: Int,                        // 收到未知 type 事件的次数
    val lastError: ErrorMessage?,
    val lastServerEventAtMs: Long,
    val resumed: Boolean,
    val resumedAfterRestart: Boolean,
    val resumeWindowSecs: Int?,
    val scenePresetId: String?,
    val linesVersion: Long = 0L,
    val serverDelayMs: Int = 0,
    val batchSize: Int = 1,
    val updatedAtMs: Long = 0L,
)
