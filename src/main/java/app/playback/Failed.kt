package app.playback

/**
 * 中文注释：回放引擎 ExoPlayer 回调失败事件。
 */
data class Failed(val message: String) : PlaybackEvent
