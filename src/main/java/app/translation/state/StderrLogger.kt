/*
 * Logger that writes each message to standard error as a single line tagged with a level letter.
 */
package app.translation.state

import app.error.Logger

class StderrLogger : Logger {
    override fun info(tag: String?, message: String) {
        log("I", tag, message, null)
    }

    override fun warn(tag: String?, message: String, error: Throwable?) {
        log("W", tag, message, error)
    }

    override fun onAudioRecordInitFailed(error: Exception?) {
        log("E", "AudioCapture", "AudioRecord 构造失败", error)
    }

    companion object {
        fun log(level: String, tag: String?, message: String, error: Throwable?) {
            // Only the error's message is appended. For example, level W, tag Net, message lost
            // and an error message of timeout give "[W] Net: lost <- timeout". A null tag prints
            // as null.
            val suffix = error?.let { " <- ${it.message}" } ?: ""
            System.err.println("[$level] $tag: $message$suffix")
        }
    }
}
