/*
 * Finds the OnBackPressedDispatcherOwner for the current composition by trying three sources in
 * turn: the provided composition local, then the view chain, then the context chain. Each later
 * source runs only when the earlier ones gave null.
 */
package app.util

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import core.Sink
import androidx.activity.OnBackPressedDispatcherOwner

object ViewOwnerResolver {
    @Suppress("UNCHECKED_CAST")
    val ownerLocal = compositionLocalOf(structuralEqualityPolicy(), UuidSupplier.NullOwner as () -> OnBackPressedDispatcherOwner?)

    val current: OnBackPressedDispatcherOwner?
        @Composable
        get() {
            var owner = ownerLocal.current
            if (owner == null) {
                val view = LocalView.current
                // Walks the sequence Sink.Parent generates from the current view and keeps the
                // first non-null result of Sink.Owner.
                owner = generateSequence(view, Sink.Parent)
                    .mapNotNull(Sink.Owner)
                    .firstOrNull()
            }
            if (owner == null) {
                // Unwrap the context chain until an owner is found; a non-wrapper context yields no owner
                var context: Context? = LocalContext.current
                while (true) {
                    val wrapper = context as? ContextWrapper
                    if (wrapper == null) {
                        context = null
                        break
                    }
                    if (context is OnBackPressedDispatcherOwner) {
                        break
                    }
                    context = wrapper.baseContext
                }
                owner = context as? OnBackPressedDispatcherOwner
            }
            return owner
        }
}
