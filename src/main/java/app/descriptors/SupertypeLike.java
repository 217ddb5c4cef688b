/*
 * Declares nothing new; it only retypes ClassifierWithMembers under its own name.
 */
package app.descriptors;

public interface SupertypeLike extends ClassifierWithMembers {
}
