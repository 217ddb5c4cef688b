package colorspace

import androidx.compose.ui.graphics.GraphicsLayerScope

typealias P_2 = GraphicsLayerScope

/** Sets the layer's alpha. */
fun P_2.a(alpha: Float) {
    this.alpha = alpha
}
