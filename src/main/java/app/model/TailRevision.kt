/*
 * A single-valued marker whose value is always "tail_rev". Every instance holds the same string,
 * so any two instances are equal, hash alike and print that value.
 */
package app.model

public class TailRevision private constructor() {
    public val value: String = "tail_rev"

    public override fun toString(): String = value

    override fun equals(other: Any?): Boolean = (this === other) || (other is TailRevision && value == (other).value)

    override fun hashCode(): Int = value.hashCode()

    public companion object {
        private val ALL: List<TailRevision> = listOf(TailRevision())

        /** How many tail code points a revise of [kind] replaces. */
        fun replaceCount(kind: String, count: Int): Int = count
    }

}
