/*
 * Type-parameter owner exposing a companion ClassDescriptor, its own classifier and an actual
 * flag.
 */
package app.descriptors;

public interface ClassLikeDescriptor extends TypeParameterOwner {
    ClassDescriptor getCompanionObject();

    ClassifierWithMembers getThisClassifier();

    boolean isActual();
}
