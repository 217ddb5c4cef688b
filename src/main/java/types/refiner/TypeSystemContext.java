/*
 * Declares the type operations a type-checking client needs over Kotlin type markers. Boolean
 * predicates classify types and constructors; conversions turn markers into concrete SimpleType,
 * KotlinType, UnwrappedType, TypeProjection or TypeMapping objects; accessors read arguments,
 * bounds and supertypes; builders make intersections, substitutions and checker state; and void
 * hooks record or report types and clear caches. Callers work only through the marker interfaces,
 * so each implementation decides which concrete classes stand behind each marker.
 */
package types.refiner;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import app.descriptors.TypeParameterDescriptor;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import types.model.ClassLikeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import types.model.TypeAlias;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import types.model.TypeMapping;

public interface TypeSystemContext {
   /**
    * Returns nothing, so whatever it records is kept inside the implementation;
    * reportTypeMismatch, clearCaches and setTypeConstructor are the other void hooks.
    */
   void recordTypeVariable(KotlinTypeMarker type);

   boolean isError(KotlinTypeMarker type);

   boolean isCapturedTypeConstructor(TypeConstructorMarker constructor);

   TypeProjection createTypeProjection(AnnotationDescriptor annotation);

   boolean isSingleClassifierType(KotlinTypeMarker type);

   TypeAlias getTypeAlias(ClassLikeMarker marker);

   TypeArgumentMarker asTypeArgument(KotlinTypeMarker type);

   SimpleType asSimpleType(KotlinTypeMarker type);

   TypeConstructor getTypeConstructor(KotlinTypeMarker type);

   KotlinType createKotlinType(ClassLikeMarker marker);

   KotlinType intersectTypes(KotlinTypeMarker first, KotlinTypeMarker second);

   int argumentsCount(SimpleTypeMarker type);

   /**
    * lowerBoundIfFlexible, lowerBound and lowerBoundOf all take a SimpleTypeMarker and return
    * SimpleType, while upperBoundIfFlexible returns the wider KotlinType.
    */
   SimpleType lowerBoundIfFlexible(SimpleTypeMarker type);

   /**
    * Unlike the other predicates here, it takes a concrete KotlinType rather than a marker.
    */
   boolean isFlexible(KotlinType type);

   int parametersCount(TypeConstructorMarker constructor);

   int typeArgumentsCount(TypeArgumentMarker argument);

   KotlinType upperBoundIfFlexible(SimpleTypeMarker type);

   SimpleType lowerBound(SimpleTypeMarker type);

   boolean isStubType(KotlinTypeMarker type);

   TypeMapping createTypeSubstitution(TypeParameterDescriptor parameter);

   /**
    * getArgument, getArgumentAt and getArgumentWithIndex all read an argument by int index and
    * return TypeProjection, but take a SimpleTypeMarker, a TypeArgumentMarker and a
    * KotlinTypeMarker respectively.
    */
   TypeProjection getArgument(SimpleTypeMarker type, int index);

   KotlinType getTypeFromProjection(TypeProjection projection);

   boolean isInlineClass(TypeConstructorMarker constructor);

   KotlinTypeMarker unwrapCapturedType(KotlinTypeMarker type);

   /**
    * getSupertypes works from a constructor and getSupertypesOf from a type; both return a raw
    * Collection whose element type is not checked.
    */
   Collection getSupertypes(TypeConstructorMarker constructor);

   boolean isPrimitiveType(SimpleTypeMarker type);

   /**
    * simpleTypeOfUnwrapped and upperBoundOfUnwrapped go from UnwrappedType to SimpleType, and
    * unwrapType goes back from a SimpleTypeMarker.
    */
   SimpleType simpleTypeOfUnwrapped(UnwrappedType type);

   boolean isIntersection(ClassLikeMarker marker);

   SimpleType lowerBoundOf(SimpleTypeMarker type);

   TypeSubstitution getTypeSubstitution(SimpleTypeMarker type);

   boolean isNothingType(KotlinTypeMarker type);

   void reportTypeMismatch(KotlinTypeMarker type);

   boolean isCapturedType(SimpleTypeMarker type);

   boolean equalTypes(KotlinTypeMarker first, KotlinTypeMarker second);

   Collection getSupertypesOf(KotlinTypeMarker type);

   boolean isRecursive(TypeConstructorMarker constructor);

   TypeConstructor getConstructorOf(SimpleTypeMarker type);

   boolean isAnyType(ClassLikeMarker marker);

   TypeMapping getTypeMappingOf(TypeProjection projection);

   boolean isDenotable(SimpleTypeMarker type);

   TypeProjection getArgumentAt(TypeArgumentMarker argument, int index);

   ClassLikeMarker typeCheckerOf(KotlinTypeMarker type);

   SimpleType upperBoundOfUnwrapped(UnwrappedType type);

   void clearCaches(SimpleTypeMarker type);

   boolean isClassTypeConstructor(TypeConstructorMarker constructor);

   /**
    * Returns a SimpleType with the requested nullability flag, for any kind of input marker.
    */
   SimpleType withNullability(KotlinTypeMarker type, boolean nullable);

   SimpleType simpleTypeFromRigid(RigidTypeMarker type);

   /**
    * Builds the TypeCheckerState from a ClassLikeMarker, not from a type.
    */
   TypeCheckerState createTypeCheckerContext(ClassLikeMarker marker);

   TypeTransformer createTypeTransformer(KotlinTypeMarker type);

   void setTypeConstructor(KotlinTypeMarker type, TypeConstructorMarker constructor);

   boolean isPrimitiveConstructor(TypeConstructorMarker constructor);

   UnwrappedType unwrapType(SimpleTypeMarker type);

   boolean isSingleton(TypeConstructorMarker constructor);

   RigidTypeMarker asRigidType(KotlinTypeMarker type);

   TypeProjection getArgumentWithIndex(KotlinTypeMarker type, int index);

   /**
    * Compares a type parameter with a constructor, whereas areEqualConstructors compares two
    * constructors.
    */
   boolean isSameConstructor(TypeParameterDescriptor parameter, TypeConstructorMarker constructor);

   boolean isCapturedTypeVariable(KotlinTypeMarker type);

   boolean isAbstractType(SimpleTypeMarker type);

   boolean isStarProjection(TypeProjection projection);

   boolean isFinalConstructor(TypeConstructorMarker constructor);

   /**
    * Takes a raw ArrayList, so the compiler does not check what the list holds.
    */
   KotlinType createIntersectionType(ArrayList types);

   SimpleTypeMarker refineDescriptor(SimpleTypeMarker type);

   TypeParameterDescriptor getTypeParameter(TypeConstructorMarker constructor, int index);

   boolean areEqualConstructors(TypeConstructorMarker first, TypeConstructorMarker second);
}
