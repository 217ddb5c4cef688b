package app.update

/** What the update flow is doing now, as the settings block and the update dialogs show it. */
sealed interface UpdateStatus

data object Idle : UpdateStatus

data object Checking : UpdateStatus

data object UpToDate : UpdateStatus
