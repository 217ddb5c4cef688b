package app.navigation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Seams (issue 15): stand-ins for the parts of areas that are not on main yet, each with the
// shape AppRoutes reads. Each one goes when its area lands and the real part is joined.

/** The settings repository (app settings): the assistant's auto-summary switch. */
object PendingSettings {
    val settings: Flow<PendingAppSettings?> = flowOf(null)

    suspend fun saveAutoSummary(enabled: Boolean) = Unit
}

class PendingAppSettings(val autoSummary: Boolean)

@Composable
private fun PendingScreen(name: String) = Text("$name（待接入）")

@Composable
internal fun historyRoute(app: AppContainer) = PendingScreen("历史")

@Composable
internal fun SettingsRoute(app: AppContainer, scope: CoroutineScope, onBack: () -> Unit, onShop: () -> Unit) =
    PendingScreen("设置")

