package app.recording

import app.error.AppError

/** 保存失败，携带错误。*/
data class Failed(val error: AppError) : StopOutcome
