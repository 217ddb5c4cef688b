package app.coroutines;

/**
 * Joins Named, Annotated and Scoped, and adds a key, a display name and a value match.
 */
public interface Descriptor extends Named, Annotated, Scoped {
   @Override
   int hashCode();

   boolean isSynthetic();

   String getDisplayName();

   boolean matches(Object value);

   String getKey();
}
