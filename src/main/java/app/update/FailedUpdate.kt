/*
 * Update status for a failed version, holding its message and forced flag.
 */
package app.update

data class FailedUpdate(@JvmField val versionCode: Int, @JvmField val message: String, @JvmField val forced: Boolean) : UpdateStatus
