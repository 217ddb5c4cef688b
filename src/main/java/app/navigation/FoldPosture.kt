package app.navigation

/** The hinge posture: HalfOpened between 30° and 150°, else Flat. */
enum class FoldPosture { Flat, HalfOpened }
