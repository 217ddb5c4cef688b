package types.refiner;

import types.TypeConstructor;

/**
 * A single-method subtype test over two type constructors.
 */
public interface TypeChecker {
   boolean isSubtype(TypeConstructor first, TypeConstructor second);
}
