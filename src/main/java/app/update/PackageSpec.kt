/*
 * Holds a package name, version code and optional set of signatures.
 */
package app.update

data class PackageSpec(
    val packageName: String,
    val versionCode: Int,
    val signatures: Set<String>?,
) {
}
