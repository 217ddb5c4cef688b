package app.install.ui

import app.update.UpdateRepository

// The update buttons' coroutines call the repository under these names.

suspend fun UpdateRepository.resetDownload() = ignoreUpdate()

suspend fun UpdateRepository.reportDownloadStatus() = stopDownload()

suspend fun UpdateRepository.refreshStats() = checkUpdate()

suspend fun UpdateRepository.markInstallStarted() = install()
