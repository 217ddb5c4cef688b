/*
 * Declaration that reports a DescriptorVisibility through getVisibility.
 */
package app.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;

public interface VisibilityOwner extends DeclarationDescriptor {
    DescriptorVisibility getVisibility();
}
