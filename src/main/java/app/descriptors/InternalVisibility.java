/*
 * Visibility named "internal", shared through INSTANCE and built with false as the superclass
 * flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InternalVisibility extends Visibility {
    public static final InternalVisibility INSTANCE = new InternalVisibility("internal", false);

    public InternalVisibility(String str, boolean z) {
        super(str, z);
    }
}
