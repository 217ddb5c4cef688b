package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** One tab of the navigation bar or rail: its route, label and icon. */
data class NavItem(val id: String, val label: String, val icon: ImageVector)
