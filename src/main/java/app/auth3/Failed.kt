package app.auth3

import app.error.AppError

/** 异常路径：把 [AppError] 呈现进状态。 */
data class Failed(val error: AppError) : AuthEvent
