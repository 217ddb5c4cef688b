/*
 * Describes a text rewrite as a stable prefix length, an appended tail string and a flag for
 * whether the prefix was rewritten.
 */
package app.translation.state

data class TextRewriteResult(
    val stablePrefixChars: Int,
    val appendedTail: String,
    val prefixRewritten: Boolean,
) {
    override fun toString(): String =
        "Result(stablePrefixChars=$stablePrefixChars, appendedTail=$appendedTail, prefixRewritten=$prefixRewritten)"
}

/**
 * DraftDiff and the two extension properties below are other names for this same type and its
 * fields.
 */
typealias DraftDiff = TextRewriteResult

val TextRewriteResult.appended: String get() = appendedTail
val TextRewriteResult.rewrote: Boolean get() = prefixRewritten
