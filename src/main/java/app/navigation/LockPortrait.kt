/*
 * An Orientation for locking portrait, returning a fixed description text and the screen value 1.
 */
package app.navigation

/** 手机：锁竖屏。 */
internal data object LOCK_PORTRAIT : Orientation {
    override fun description(): String =
        "\u624b\u673a\uff1a\u7ef4\u6301\u9501\u7ad6\u5c4f\uff08\u5b57\u5e55\u5217\u5bbd\u7a33\u5b9a\u3001\u65cb\u8f6c\u4e0d\u4f1a\u8ba9\u61d2\u52a0\u8f7d\u5217\u8868\u6574\u9875\u91cd\u6392\uff09"

    override fun screenOrientation(): Int = 1
}
