/*
 * Visibility named "unknown", shared through INSTANCE and built with false as the superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class UnknownVisibility extends Visibility {
    public static final UnknownVisibility INSTANCE = new UnknownVisibility("unknown", false);

    public UnknownVisibility(String str, boolean z) {
        super(str, z);
    }
}
