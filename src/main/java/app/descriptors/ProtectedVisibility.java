/*
 * Visibility named "protected", shared through INSTANCE; like public, it passes true as the
 * superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedVisibility extends Visibility {
    public static final ProtectedVisibility INSTANCE = new ProtectedVisibility("protected", true);

    public ProtectedVisibility(String str, boolean z) {
        super(str, z);
    }
}
