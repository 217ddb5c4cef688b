package app.playback

/** Where the playback engine stands. */
enum class PlaybackStatus { IDLE, PREPARING, READY, PAUSED, PLAYING, ENDED, FAILED }
