/*
 * Visibility named "local", shared through INSTANCE, built with false as the superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class LocalVisibility extends Visibility {
    public static final LocalVisibility INSTANCE = new LocalVisibility("local", false);

    public LocalVisibility(String str, boolean z) {
        super(str, z);
    }
}
