package app.install.ui

/** The notice text as the settings hold it, and the code the app reports now (null = none). */
data class NoticeSettingsUi(val text: String, val code: String?)
