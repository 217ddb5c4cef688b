package app.navigation

/** How the activity may turn: a phone stays upright, a tablet or an unfolded foldable turns freely. */
internal sealed interface Orientation {
    fun description(): String

    /** The ActivityInfo.SCREEN_ORIENTATION_* value. */
    fun screenOrientation(): Int

    companion object {
        /** Windows at least 600 dp on their short side count as tablet or unfolded. */
        fun forSmallestWidth(smallestWidthDp: Int): Orientation =
            if (smallestWidthDp >= 600) FREE_ROTATION else LOCK_PORTRAIT
    }
}
