/*
 * Names the any-to-any function type k_2; a calls it with the value.
 */
package c4

typealias k_2 = (Any?) -> Any?

/** invoke */
fun k_2.a(value: Any?): Any? = invoke(value)
