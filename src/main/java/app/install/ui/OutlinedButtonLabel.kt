/*
 * Button content that draws its fixed label as a single Text in the button's row scope; it does
 * not read scope or changed.
 */
package app.install.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer

class OutlinedButtonLabel(val label: String) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.compose {
        Text(label)
    }
}
