/*
 * Persists the flag through the owner's request client settings.
 */
package app.navigation

/**
 * 把开关设置项写入设置存储的协程任务。
 */
suspend fun autoSummaryJob(owner: AppContainer, enabled: Boolean) {
    val settings = owner.requestClient.settings
    settings.saveAutoSummary(enabled)
}
