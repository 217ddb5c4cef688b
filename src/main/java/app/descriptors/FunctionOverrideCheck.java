package app.descriptors;

import app.query.QueryParams;

/**
 * Subclasses decide overridability from the given query parameters.
 */
public abstract class FunctionOverrideCheck {
    public abstract boolean isOverridable(QueryParams queryParams);
}
