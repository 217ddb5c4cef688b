package Y

import androidx.compose.ui.Modifier

/** The empty Modifier under the short name the update dialogs' Java pieces read. */
class o_2 private constructor() {
    companion object {
        @JvmField
        val q: Modifier = Modifier
    }
}
