/*
 * Visibility named "private_to_this", shared through INSTANCE, with false as the superclass flag.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PrivateToThisVisibility extends Visibility {
    public static final PrivateToThisVisibility INSTANCE = new PrivateToThisVisibility("private_to_this", false);

    public PrivateToThisVisibility(String str, boolean z) {
        super(str, z);
    }

    /**
     * Displays as plain private followed by an inline marker comment, not as its internal name.
     */
    @Override
    public final String getInternalDisplayName() {
        return "private/*private to this*/";
    }
}
