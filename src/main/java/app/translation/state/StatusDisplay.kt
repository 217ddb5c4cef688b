/*
 * Pairs each session phase with a status-bar label and tone.
 */
package app.translation.state

enum class StatusTone { GOOD, WARN, MUTED, ERROR }

enum class NetworkQuality { GOOD, FAIR, POOR }

/** What the status bar says about the session's phase. */
sealed class StatusDisplay(val label: String, val tone: StatusTone) {
    object Idle : StatusDisplay("未开始", StatusTone.MUTED)
    object Listening : StatusDisplay("正在聆听", StatusTone.GOOD)
    object Lagging : StatusDisplay("字幕有延迟，正在追赶", StatusTone.WARN)
    object Paused : StatusDisplay("已暂停", StatusTone.MUTED)
    /**
     * The label is computed once, from DegradedState, when the object is built.
     */
    class Degraded(reason: String?) : StatusDisplay(DegradedState(reason).text, StatusTone.WARN)
    /**
     * The label comes from EndedState and the tone is always MUTED.
     */
    class Ended(durationText: String?) : StatusDisplay(EndedState(durationText).text, StatusTone.MUTED)
}
