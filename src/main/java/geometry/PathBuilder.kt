package geometry

import androidx.compose.ui.graphics.vector.PathNode

/**
 * Compose's path builder under the name BackIconComposable uses: each call appends a node to
 * [nodes], which the caller also appends to. The second argument is not used.
 */
class PathBuilder(initialCapacity: Int, @Suppress("UNUSED_PARAMETER") unused: Boolean) {
    @JvmField
    val nodes = ArrayList<Any>(initialCapacity)

    fun moveTo(x: Float, y: Float) {
        nodes.add(PathNode.MoveTo(x, y))
    }

    fun lineTo(x: Float, y: Float) {
        nodes.add(PathNode.LineTo(x, y))
    }

    fun lineToRelative(dx: Float, dy: Float) {
        nodes.add(PathNode.RelativeLineTo(dx, dy))
    }

    fun verticalLineToRelative(dy: Float) {
        nodes.add(PathNode.RelativeVerticalTo(dy))
    }

    fun close() {
        nodes.add(PathNode.Close)
    }
}
