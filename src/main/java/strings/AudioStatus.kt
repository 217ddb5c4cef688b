package strings

import app.playback.RecordingStatus

/** The line shown when a session has nothing to play; [retention] names the current retention period. */
fun audioStatusMessage(status: RecordingStatus, retention: String?): String = when (status) {
    RecordingStatus.NEVER_RECORDED -> "这次会话没有录音。"
    RecordingStatus.GONE -> if (retention != null) "录音已经不在了（可能已过保留期 $retention，或被删掉了）。" else "录音已经不在了。"
}
