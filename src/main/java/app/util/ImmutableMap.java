package app.util;

import java.util.LinkedHashMap;

/**
 * A map filled through put; build hands back the filled map.
 */
public final class ImmutableMap extends LinkedHashMap<Object, Object> {
    public ImmutableMap build() {
        return this;
    }
}
