/*
 * Gives media3's Assertions the name Checks in this package.
 */
package checks

typealias Checks = androidx.media3.common.util.Assertions
