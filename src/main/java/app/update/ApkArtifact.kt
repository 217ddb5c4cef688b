/*
 * Holds a downloadable APK's URL, byte size and expected SHA-256 hash.
 */
package app.update

data class ApkArtifact(val url: String, val size: Long, val sha256: String)
