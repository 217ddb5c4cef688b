package functions

/** A composable body that takes the composer and its changed flags. */
interface Function2 : (Any?, Any?) -> Any?
