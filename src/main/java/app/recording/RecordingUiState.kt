package app.recording

/**
 * 录音子系统对 UI 暴露的状态。
 */
data class RecordingUiState(
    /** 录音是否可用。*/
    val enabled: Boolean = true,
    /** 是否正在录音。*/
    val isRecording: Boolean = false,
    /** 本次录音开始的时间（epoch ms）。*/
    val startedAt: Long? = null,
    /** 已录的秒数。*/
    val elapsedSeconds: Int = 0,
    /** 保存位置。*/
    val location: String = "",
    /** 最近一次保存的条目。*/
    val lastSaved: RecordingEntry? = null,
    /** 最近一次保存时的标题。*/
    val lastSavedTitle: String? = null,
    /** 已录制的会话 id。*/
    val recordedSessionId: String? = null,
    /** 最近一次出错的提示文本。*/
    val lastProblem: String? = null,
    /** 丢弃的帧数。*/
    val droppedFrames: Int = 0,
)
