package app.util;

/** One step of a field-by-field hash: adds the value's hash, then multiplies. */
public final class HashCombiner {
    private HashCombiner() {}

    public static int combine(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }
}
