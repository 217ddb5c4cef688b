package app.recording

import android.content.Context
import app.error.Logger

/**
 * 录音组件共用的依赖。
 */
class RecorderDeps(
    val context: Context,
    val store: ((Any?) -> Any?)?,
    val logger: Logger,
)
