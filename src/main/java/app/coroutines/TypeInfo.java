package app.coroutines;

import java.util.List;

/**
 * A type with its arguments, a nullability flag and its classifier.
 */
public interface TypeInfo extends Annotated {
   List getArguments();

   boolean isMarkedNullable();

   Scoped getClassifier();
}
