/*
 * Annotated type description giving its classifier, an untyped argument list and a nullability
 * mark.
 */
package app.coroutines;

import java.util.List;
import kotlin.reflect.KClassifier;

public interface TypeInfo extends Annotated {
   List getArguments();

   boolean isMarkedNullable();

   KClassifier getClassifier();
}
