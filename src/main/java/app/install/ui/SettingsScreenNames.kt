/*
 * Extension properties give SettingsScreen its values from settings and update state; most rename
 * a field, while subtitleSize snaps sizeSp to the nearest SubtitleSize, for example 30 sp to
 * STANDARD (28).
 */
package app.install.ui

import app.update.AvailableUpdate
import app.update.ReadyToInstallUpdate
import app.update.UpdateStatus
import app.update.WorkingUpdate

// SettingsScreen reads its inputs under these names.

val SettingsState.subtitleSize: SubtitleSize get() = SubtitleSize.of(sizeSp)
val SettingsState.draftLayer: Boolean get() = draftLayerEnabled
val SettingsState.mask: Boolean get() = maskEnabled
/**
 * A null or unknown scene id yields CLASSROOM.
 */
val SettingsState.listenScene: ListenScene get() = ListenScene.of(scene)
/**
 * Falls back to a fixed label when accountEmail is null.
 */
val SettingsState.accountName: String get() = accountEmail ?: "未登录"

val UpdateSettingsUi.autoCheck: Boolean get() = autoCheckEnabled
val UpdateSettingsUi.status: UpdateStatus get() = state
/**
 * Inverted: true only when no install permission is needed.
 */
val UpdateSettingsUi.canInstall: Boolean get() = !needsInstallPermission

val AvailableUpdate.mandatory: Boolean get() = forced
val WorkingUpdate.downloadedBytes: Long get() = bytesRead
val ReadyToInstallUpdate.fromPreviousLaunch: Boolean get() = restoredOnStartup
