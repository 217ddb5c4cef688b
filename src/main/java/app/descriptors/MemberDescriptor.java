package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

/**
 * A member declaration: it reports a modality besides its visibility.
 */
public interface MemberDescriptor extends VisibilityOwner {
    Modality getModality();
}
