/*
 * Aliases DataStore's file-replacing corruption handler for Preferences stores.
 */
package storage

typealias CorruptionHandler = androidx.datastore.core.handlers.ReplaceFileCorruptionHandler<androidx.datastore.preferences.core.Preferences>
