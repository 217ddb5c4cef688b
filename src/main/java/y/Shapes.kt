package y

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A rounded-corner shape as the update dialogs' Java pieces hold it. */
class d_2(radius: Dp) : Shape by RoundedCornerShape(radius)

object e_2 {
    /** RoundedCornerShape(radius dp). */
    @JvmStatic
    fun a(radius: Float) = d_2(radius.dp)
}
