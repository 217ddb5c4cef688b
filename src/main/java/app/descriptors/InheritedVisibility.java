/*
 * Visibility named "inherited", shared through INSTANCE and built with false as the superclass
 * flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InheritedVisibility extends Visibility {
    public static final InheritedVisibility INSTANCE = new InheritedVisibility("inherited", false);

    public InheritedVisibility(String str, boolean z) {
        super(str, z);
    }
}
