/*
 * Gives DataStore's CorruptionException the short alias b_2 in this package.
 */
package j1

typealias b_2 = androidx.datastore.core.CorruptionException
