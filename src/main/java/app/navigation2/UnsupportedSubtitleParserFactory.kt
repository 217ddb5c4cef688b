/*
 * Provides a SubtitleParser.Factory that accepts no format: supportsFormat and acceptsText return
 * false and create throws, so callers must check support before they ask for a parser. Subclasses
 * can override the open members. The companion adds a static instance field, which is null until
 * something sets it, and a builder for navigation back stack entries.
 */
package app.navigation2

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Format
import androidx.media3.extractor.text.SubtitleParser
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import java.util.UUID

open class UnsupportedSubtitleParserFactory : SubtitleParser.Factory {

    override fun supportsFormat(format: Format): Boolean {
        return false
    }

    /**
     * Returns merge for every format, even though this factory never makes a parser.
     */
    override fun getCueReplacementBehavior(format: Format): Int {
        return Format.CUE_REPLACEMENT_BEHAVIOR_MERGE
    }

    override fun create(format: Format): SubtitleParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * Queries PackageManager with GET_SIGNATURES and returns its signatures array, which may be
     * null; an unknown package name throws NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    open fun acceptsText(text: CharSequence): Boolean {
        return false
    }

    companion object {
        @JvmField
        var instance: UnsupportedSubtitleParserFactory? = null

        // Builds an entry with a fresh random id and no saved state.
        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // Repeated calls with the same arguments still give entries with different ids;
            // context and viewModelStoreProvider are passed on even when they are null.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(
                context,
                destination,
                arguments,
                hostLifecycleState,
                viewModelStoreProvider,
                id,
                null
            )
        }
    }
}
