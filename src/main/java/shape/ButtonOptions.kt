package shape

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A button's rounded-corner shape as the update dialogs' readable Java pieces hold it. */
class ButtonOptions(radius: Dp) : Shape by RoundedCornerShape(radius)

object ButtonOptionsHolder {
    /** RoundedCornerShape(cornerRadius dp). */
    @JvmStatic
    fun create(cornerRadius: Float) = ButtonOptions(cornerRadius.dp)
}
