package types.refiner;

import types.TypeRecord;

/**
 * A linked list cell with final fields, so chains are built from the tail forward.
 */
public final class TypeNode {
   public final TypeNode next;
   public final TypeRecord value;

   public TypeNode(TypeRecord value, TypeNode next) {
      this.value = value;
      this.next = next;
   }
}
