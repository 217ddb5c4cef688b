package packages

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

/** Reads packages through [context]'s package manager; the flags and signer digests are shared. */
class PackageInspector(val context: Context) {
    companion object {
        @Suppress("DEPRECATION")
        fun flags(): Int =
            if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES

        /** SHA-256 hex digests of the package's signing certificates; empty when none are given. */
        @Suppress("DEPRECATION")
        fun signatures(info: PackageInfo): Set<String> {
            val signers = if (Build.VERSION.SDK_INT >= 28) {
                val signing = info.signingInfo ?: return emptySet()
                if (signing.hasMultipleSigners()) signing.apkContentsSigners else signing.signingCertificateHistory
            } else {
                info.signatures
            }
            return signers.orEmpty().map { signer ->
                MessageDigest.getInstance("SHA-256").digest(signer.toByteArray()).joinToString("") { "%02x".format(it) }
            }.toSet()
        }
    }
}
