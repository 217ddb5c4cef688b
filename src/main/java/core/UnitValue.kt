package core

/** kotlin.Unit under the name the update dialogs' Java pieces return. */
class UnitValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Unit
    }
}
