package app.playback

/**
 * 中文注释：应用层下达「无可用数据源，展示不可用原因」事件。
 */
data class SourceUnavailable(val reason: RecordingStatus) : PlaybackEvent
