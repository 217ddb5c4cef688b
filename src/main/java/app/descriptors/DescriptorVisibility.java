package app.descriptors;

/**
 * Base of the visibility constants: a name, whether it belongs to the public API, and the name
 * shown to users, which is the name unless a subclass says otherwise.
 */
public abstract class DescriptorVisibility {
    public final String name;
    public final boolean isPublicAPI;

    protected DescriptorVisibility(String name, boolean isPublicAPI) {
        this.name = name;
        this.isPublicAPI = isPublicAPI;
    }

    public String displayName() {
        return name;
    }
}
