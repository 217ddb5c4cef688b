package c4

/** A composable body that takes the composer and its changed flags. */
interface n_2 : (Any?, Any?) -> Any?

/** A click handler. */
interface a_2 : () -> Any?
