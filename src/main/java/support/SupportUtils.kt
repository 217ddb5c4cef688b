package support

import com.google.common.base.Strings
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt as ReflectCollections

object SupportUtils {
    @JvmStatic
    fun lenientFormat(template: String, vararg args: Any?): String = Strings.lenientFormat(template, *args)

    /** The list in the smallest form that holds it. */
    @JvmStatic
    fun <T> toCompactList(list: List<T>): List<T> = ReflectCollections.compact(ArrayList(list))
}
