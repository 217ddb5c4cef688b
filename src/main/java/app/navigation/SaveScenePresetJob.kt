package app.navigation

/**
 * 把字符串设置项写入设置存储的协程任务。
 */
suspend fun saveScenePresetJob(owner: AppContainer, presetId: String) {
    // The preset id is written as given. Empty strings are not filtered.
    val settings = owner.requestClient.settings
    settings.saveScenePreset(presetId)
}
