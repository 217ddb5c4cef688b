package app.auth2

typealias ThemeMode = app.install.ui.ThemeMode
