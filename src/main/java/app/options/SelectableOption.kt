package app.options

/** One option of a single-choice list, known by its id. */
interface SelectableOption {
    val id: String
}
