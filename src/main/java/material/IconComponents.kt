@file:JvmName("IconComponents")

package material

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.language.AppColors
import vector.VectorIcon

// material3's Icon under the name BackIconComposable calls; a colour is its packed value.

@Composable
fun Icon_ww6aTOc(icon: VectorIcon, contentDescription: String?, modifier: Modifier? = null, tint: Long) =
    androidx.compose.material3.Icon(icon.image, contentDescription, modifier ?: Modifier, Color(tint.toULong()))

/** The theme's icon colour, packed. */
fun iconTint(colors: AppColors): Long = colors.iconTint.value.toLong()
