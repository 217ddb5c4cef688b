package icons

/** Icons built once, as the material icons keep theirs. */
object IconCache {
    @JvmField
    var arrowBack: vector.VectorIcon? = null
}
