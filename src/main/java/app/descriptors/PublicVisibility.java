/*
 * Visibility named "public", shared through INSTANCE; like protected, it passes true as the
 * superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PublicVisibility extends Visibility {
    public static final PublicVisibility INSTANCE = new PublicVisibility("public", true);

    public PublicVisibility(String str, boolean z) {
        super(str, z);
    }
}
