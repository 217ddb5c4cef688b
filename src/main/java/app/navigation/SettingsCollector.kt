package app.navigation

import kotlinx.coroutines.CoroutineScope

/** 持续收集设置流并交给 [AppContainer] 处理。 */
fun SettingsCollector(appState: AppContainer): suspend CoroutineScope.() -> Unit = {
    appState.dependencies.settingsRepository.settings.collect { settings ->
        appState.applySettings(settings)
    }
}
