/*
 * Substitutable member classifier with declared type parameters and an interface flag.
 */
package app.descriptors;

import java.util.List;

public interface ClassifierWithMembers extends ClassifierDescriptor, MemberDescriptor, Substitutable {
    List getDeclaredTypeParameters();

    boolean isInterface();
}
