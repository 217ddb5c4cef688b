package app.navigation

/** The window's width class: under 600 dp Compact, under 840 dp Medium, else Expanded. */
enum class WidthClass { Compact, Medium, Expanded }
