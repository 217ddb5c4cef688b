/*
 * Short names for kotlinx.serialization's PolymorphicSerializer, its baseClass and KSerializer.
 */
package F5

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlin.reflect.KClass

typealias g_2<T> = PolymorphicSerializer<T>

val g_2<*>.a_3: KClass<*> get() = baseClass

typealias b_2<T> = KSerializer<T>
