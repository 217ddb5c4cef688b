/*
 * Reflection-style description of a callable that can be invoked with positional arguments or with
 * an argument map, and that exposes its signature and modifiers. callBy declares several checked
 * exceptions, so callers must handle reflective access, cloning, instantiation and invocation
 * failures.
 */
package app.coroutines;

import kotlin.reflect.KVisibility;
import kotlin.reflect.full.IllegalCallableAccessException;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

public interface Callable2 extends Annotated {
   Object call(Object... args);

   Object callBy(Map args) throws IllegalCallableAccessException, CloneNotSupportedException, InstantiationException, InvocationTargetException;

   String getName();

   List getParameters();

   TypeInfo getReturnType();

   List getTypeParameters();

   KVisibility getVisibility();

   boolean isAbstract();

   boolean isFinal();

   boolean isOpen();

   boolean isSuspend();
}
