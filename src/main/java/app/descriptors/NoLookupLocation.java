/*
 * Lookup location that carries no position: the shared INSTANCE reports null from getLocation, so
 * callers that read LocationInfo must handle null.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.incremental.components.LocationInfo;
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation;

public final class NoLookupLocation implements LookupLocation {
    public static final NoLookupLocation INSTANCE = new NoLookupLocation();

    @Override
    public LocationInfo getLocation() {
        return null;
    }
}
