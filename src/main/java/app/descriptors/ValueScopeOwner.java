/*
 * Declares no members of its own and serves only as a narrower ModuleOwnedDescriptor type.
 */
package app.descriptors;

public interface ValueScopeOwner extends ModuleOwnedDescriptor {
}
