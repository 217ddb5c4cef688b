package app.descriptors;

import app.query.QueryExpr;

import java.util.ArrayList;

/**
 * Adds classifier checks. recordClassifiers takes a caller-provided ArrayList along with the
 * query.
 */
public interface ClassifierScope extends ScopeLookup {
    boolean hasClassifier(QueryExpr queryExpr);

    void recordClassifiers(QueryExpr queryExpr, ArrayList arrayList);
}
