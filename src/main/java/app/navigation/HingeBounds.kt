package app.navigation

/** The fold's top and bottom edges in window pixels, as the window layout reports them. */
data class HingeBounds(val top: Int, val bottom: Int)
