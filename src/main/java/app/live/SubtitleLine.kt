/*
 * Holds one subtitle window's changeable state: line state, source text and latest DRAFT and FINAL
 * seq numbers, where -1 means none yet.
 */
package app.live

import app.translation.state.LineState

data class SubtitleLine(
    val windowId: Int,
    var state: LineState,
    var sourceText: String,        // 原文
    var lastDraftSeq: Int = -1,    // 最后一条 DRAFT seq
    var finalSeq: Int = -1,        // 最后一条 FINAL seq
    val firstVisibleAtMs: Long = -1, // 首次可见的时间 ms。-1=尚未可见
    var firstVisibleLatMs: Int = -1, // 首字延迟 ms。-1=未知
) {
    /**
     * Lists the same fields as the generated form, labelled Line.
     */
    override fun toString(): String =
        "Line(windowId=$windowId, state=$state, sourceText=$sourceText, lastDraftSeq=$lastDraftSeq, finalSeq=$finalSeq, firstVisibleAtMs=$firstVisibleAtMs, firstVisibleLatMs=$firstVisibleLatMs)"
}
