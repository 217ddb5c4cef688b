package app.coroutines;

import kotlin.reflect.KClassifier;
import kotlin.reflect.KDeclarationContainer;

/**
 * Joins a declaration container, Annotated and a classifier, and adds a key, a display name and a value match.
 */
public interface Descriptor extends KDeclarationContainer, Annotated, KClassifier {
   @Override
   int hashCode();

   boolean isSynthetic();

   String getDisplayName();

   boolean matches(Object value);

   String getKey();
}
