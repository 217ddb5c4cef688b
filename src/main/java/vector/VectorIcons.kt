package vector

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// Compose's vector icon builder under the names BackIconComposable (the ArrowBack icon's inlined
// builder) uses.

/** A built icon. */
class VectorIcon(val image: ImageVector)

/** A 24 dp icon on a 24 by 24 viewport, as the material icons are built. */
class VectorIconBuilder(name: String, autoMirror: Boolean) {
    private val builder = ImageVector.Builder(name, 24.dp, 24.dp, 24f, 24f, autoMirror = autoMirror)

    fun build(): VectorIcon = VectorIcon(builder.build())

    companion object {
        /** Adds a path filled with [brush]; [nodes] holds path nodes, or a [HorizontalTo]. */
        @JvmStatic
        fun addPath(builder: VectorIconBuilder, nodes: List<*>, brush: colorspace.SolidColor) {
            val path = nodes.map { if (it is HorizontalTo) PathNode.HorizontalTo(it.x) else it as PathNode }
            builder.builder.addPath(path, fill = brush.brush)
        }
    }
}

object VectorDefaults {
    /** PathFillType.NonZero. */
    const val FILL_TYPE = 0
}

/** A horizontal line to [x]. */
class HorizontalTo(val x: Float)
