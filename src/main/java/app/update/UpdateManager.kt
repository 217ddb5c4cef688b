package app.update

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import packages.PackageInspector
import java.io.File

/** What installing needs from the device: the context, a package inspector and content URIs for files. */
class UpdateManager(
    val context: Context,
    val inspector: PackageInspector = PackageInspector(context),
    val uriProvider: UriProvider = UriProvider { FileProvider.getUriForFile(context, context.packageName + ".fileprovider", it) },
)

fun interface UriProvider {
    fun uriFor(file: File): Uri
}
