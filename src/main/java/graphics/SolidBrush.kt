package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A solid brush of a Color given as its packed value. */
fun SolidBrush(color: Long): SolidColor = SolidColor(Color(color.toULong()))
