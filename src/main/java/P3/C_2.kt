package P3

/** kotlin.Unit under the short name the update dialogs' Java pieces return. */
class C_2 private constructor() {
    companion object {
        @JvmField
        val a = Unit
    }
}
