@file:JvmName("UpdateDialogParts")

package app.install.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.language.ButtonShape
import app.ui.language.Dimens
import app.ui.language.ThemeAccessors

// The Java update dialog pieces can't call material3's Text or LinearProgressIndicator, nor read
// Dp tokens (their JVM names hold '-'); they go through these.

@Composable
fun StyledText(text: String, style: TextStyle?) {
    Text(text, style = style ?: LocalTextStyle.current)
}

@Composable
fun SecondaryText(text: String, weight: FontWeight?) {
    Text(text, color = ThemeAccessors.colors.textSecondary, fontWeight = weight)
}

@Composable
fun IndeterminateProgress() {
    LinearProgressIndicator(Modifier.fillMaxWidth())
}

@Composable
fun DownloadProgress(progress: () -> Float) {
    LinearProgressIndicator(progress, Modifier.fillMaxWidth())
}

val fillWidth: Modifier = Modifier.fillMaxWidth()
val itemSpacer: Modifier = Modifier.padding(vertical = Dimens.itemSpacing)
val buttonSpacer: Modifier = Modifier.padding(vertical = Dimens.buttonSpacing)
val sectionSpacer: Modifier = Modifier.padding(vertical = Dimens.sectionSpacing)
val buttonShape: Shape = RoundedCornerShape(ButtonShape.cornerRadius)
