package app.recording

/** 保存成功，携带保存结果。*/
data class Saved(val result: RecordingSaveResult) : StopOutcome
