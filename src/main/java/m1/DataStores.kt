package m1

/** A preferences data store delegate: [a_3] is the store's name. */
abstract class b_2 {
    abstract val a_3: String
}
