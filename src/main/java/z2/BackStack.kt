/*
 * Gives androidx navigation's NavBackStackEntry the short name k_2 in package z2.
 */
package z2

typealias k_2 = androidx.navigation.NavBackStackEntry
