/*
 * Visibility named "invisible_fake", shared through INSTANCE and built with false as the
 * superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InvisibleFakeVisibility extends Visibility {
    public static final InvisibleFakeVisibility INSTANCE = new InvisibleFakeVisibility("invisible_fake", false);

    public InvisibleFakeVisibility(String str, boolean z) {
        super(str, z);
    }
}
