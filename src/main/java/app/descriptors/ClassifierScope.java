/*
 * ScopeLookup that also checks for a classifier by FqName and records classifiers into a
 * caller-supplied ArrayList.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.ArrayList;

public interface ClassifierScope extends ScopeLookup {
    boolean hasClassifier(FqName queryExpr);

    void recordClassifiers(FqName queryExpr, ArrayList arrayList);
}
