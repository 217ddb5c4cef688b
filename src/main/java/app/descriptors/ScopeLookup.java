package app.descriptors;

import app.actions.ActionCallback;
import app.query.QueryExpr;

import java.util.Collection;
import java.util.List;

/**
 * Looks up functions and properties by query. A property lookup also takes a callback.
 */
public interface ScopeLookup {
    List getFunctions(QueryExpr queryExpr);

    Collection getProperties(QueryExpr queryExpr, ActionCallback actionCallback);
}
