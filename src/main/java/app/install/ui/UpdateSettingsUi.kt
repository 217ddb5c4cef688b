/*
 * Holds the values a settings screen needs to show update options and status.
 */
package app.install.ui

import app.update.UpdateStatus

data class UpdateSettingsUi(
    val autoCheckEnabled: Boolean,
    val wifiOnly: Boolean,
    val currentVersion: String,
    val state: UpdateStatus,
    val needsInstallPermission: Boolean,
)
