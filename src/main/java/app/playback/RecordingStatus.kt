package app.playback

/** Why a session has nothing to play: its recording is gone, or it was never recorded. */
enum class RecordingStatus { GONE, NEVER_RECORDED }
