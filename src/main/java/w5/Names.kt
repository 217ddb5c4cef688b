/*
 * Gives kotlinx.coroutines' CoroutineDispatcher the short name r_2 within package w5.
 */
package w5

typealias r_2 = kotlinx.coroutines.CoroutineDispatcher
