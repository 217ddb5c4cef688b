package app.playback

/**
 * 中文注释：应用层下达「数据源已解析」事件，携带解析后的播放状态。
 */
data class SourceResolved(val state: PlaybackState) : PlaybackEvent
