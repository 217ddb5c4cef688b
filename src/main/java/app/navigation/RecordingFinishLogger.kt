/*
 * Finishes the file manager's recording and logs the simple class name of the result.
 */
package app.navigation

internal class RecordingFinishLogger(private val appContainer: AppContainer) {
    suspend operator fun invoke() {
        val res = appContainer.getFileManager().finishRecording()
        appContainer.logger.info("AppContainer", "录音收尾：${res::class.simpleName}")
    }
}
