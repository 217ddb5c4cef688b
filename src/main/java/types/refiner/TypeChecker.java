/*
 * A single boolean subtype test between two type constructors.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface TypeChecker {
   boolean isSubtype(TypeConstructor first, TypeConstructor second);
}
