/*
 * Static ranking of the visibility singletons, built once when the class loads.
 */
package app.descriptors;

import app.util.ImmutableMap;

public abstract class VisibilityPriority {
    public static final ImmutableMap PRIORITY;

    static {
        // Private and private_to_this rank 0, internal and protected rank 1, and public ranks 2;
        // local, inherited, invisible_fake and unknown get no entry.
        ImmutableMap builder = new ImmutableMap();
        builder.put(PrivateToThisVisibility.INSTANCE, 0);
        builder.put(PrivateVisibility.INSTANCE, 0);
        builder.put(InternalVisibility.INSTANCE, 1);
        builder.put(ProtectedVisibility.INSTANCE, 1);
        builder.put(PublicVisibility.INSTANCE, 2);
        PRIORITY = builder.build();
    }
}
