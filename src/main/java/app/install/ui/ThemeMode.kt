package app.install.ui

/** The app's colour theme: follow the system, or always light or dark. */
enum class ThemeMode(val label: String) {
    SYSTEM("跟随系统"),
    LIGHT("浅色"),
    DARK("深色");

    /** Whether the dark colours apply, given the system's own setting. */
    fun isDark(systemDark: Boolean): Boolean = if (this == SYSTEM) systemDark else this == DARK

    companion object {
        val all: List<ThemeMode> = entries
    }
}
