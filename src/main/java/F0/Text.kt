package F0

import androidx.compose.ui.text.AnnotatedString

typealias f_2 = AnnotatedString

typealias c_2 = AnnotatedString.Builder

/** text */
val f_2.a: String get() = text

/** append */
fun c_2.b(text: f_2) = append(text)

/** toAnnotatedString */
fun c_2.c(): f_2 = toAnnotatedString()

object I_2 {
    /** Whether two packed text ranges are the same. */
    @JvmStatic
    fun a(first: Long, second: Long): Boolean = first == second
}
