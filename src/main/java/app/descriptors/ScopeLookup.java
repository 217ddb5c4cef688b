/*
 * Lookup by FqName: functions come back as a List, and properties as a Collection, with a
 * Function1 callback supplied.
 */
package app.descriptors;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Collection;
import java.util.List;

public interface ScopeLookup {
    List getFunctions(FqName queryExpr);

    Collection getProperties(FqName queryExpr, Function1 actionCallback);
}
