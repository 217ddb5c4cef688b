package app.text

// Text measured and cut by code points, so a surrogate pair is never split.

fun codePointLength(text: String): Int = text.codePointCount(0, text.length)

/** The code point at [index] as a string. */
fun codePointText(index: Int, text: String): String {
    val start = text.offsetByCodePoints(0, index)
    return text.substring(start, text.offsetByCodePoints(start, 1))
}

/** The first [count] code points of [text] (all of it when shorter, none when count <= 0). */
fun takeCodePoints(count: Int, text: String): String =
    if (count <= 0) "" else text.substring(0, text.offsetByCodePoints(0, minOf(count, codePointLength(text))))
