package app.home

/** An entry of a home list, keyed by [id]. */
class Entry(val id: String)
