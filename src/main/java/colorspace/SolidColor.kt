package colorspace

import androidx.compose.ui.graphics.Color

/** A one-colour brush for a colour's packed value, as BackIconComposable builds it. */
class SolidColor(color: Long) {
    val brush = androidx.compose.ui.graphics.SolidColor(Color(color.toULong()))
}

/** Colours as packed values. */
object Palette {
    @JvmField
    val BLACK: Long = Color.Black.value.toLong()
}
