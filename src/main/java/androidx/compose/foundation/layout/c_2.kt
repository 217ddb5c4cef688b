package androidx.compose.foundation.layout

import app.install.ui.compat.FillElement

/** Modifier.fillMaxWidth() under the short name the update dialogs' Java pieces read. */
class c_2 private constructor() {
    companion object {
        @JvmField
        val a = FillElement
    }
}
