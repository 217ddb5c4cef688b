/*
 * An Orientation that leaves rotation open, returning a fixed description text and the screen
 * value -1.
 */
package app.navigation

/** 平板/折叠屏展开态：放开旋转。 */
internal data object FREE_ROTATION : Orientation {
    override fun description(): String =
        "\u5e73\u677f/\u6298\u53e0\u5c4f\u5c55\u5f00\u6001\uff1a\u653e\u5f00\u65cb\u8f6c\uff08\u6a2a\u5411\u6301\u63e1\u3001\u63a5\u952e\u76d8\u65f6\u9700\u8981\u6a2a\u5411\u7a7a\u95f4\uff09"

    override fun screenOrientation(): Int = -1
}
