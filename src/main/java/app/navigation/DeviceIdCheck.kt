/*
 * Reads only the first saved settings snapshot. If its deviceId is blank, it saves the container's
 * current device id. It runs once and does not keep collecting.
 */
package app.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** 若已保存的设置中该值为空，则写入当前值。 */
fun DeviceIdCheck(appState: AppContainer): suspend CoroutineScope.() -> Unit = {
    val settings = appState.dependencies.settingsRepository.settings.first()
    if (settings.deviceId.isBlank()) {
        val repository = appState.dependencies.settingsRepository
        repository.saveDeviceId(appState.deviceId.value)
    }
}
