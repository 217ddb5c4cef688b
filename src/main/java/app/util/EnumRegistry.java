package app.util;

import java.util.List;

/** Fixed lists. */
public final class EnumRegistry {
    private EnumRegistry() {}

    public static <T> List<T> listOf(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
