/*
 * Immutable singly linked list cell holding a KotlinType and a link to the following cell.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TypeNode {
   public final TypeNode next;
   public final KotlinType value;

   public TypeNode(KotlinType value, TypeNode next) {
      this.value = value;
      this.next = next;
   }
}
