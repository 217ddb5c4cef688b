/*
 * Immutable value holding a file count, total bytes and the oldest and newest millisecond
 * timestamps, compared and hashed field by field.
 */
package app.recording;

import app.util.HashCombiner;

public final class StorageUsage {
    public static final StorageUsageCompanion Companion = new StorageUsageCompanion();
    /**
     * All-zero value; its toString gives StorageUsage(fileCount=0, bytes=0, oldestAtMs=0,
     * newestAtMs=0).
     */
    public static final StorageUsage EMPTY = new StorageUsage(0, 0, 0, 0);
    public final int fileCount;
    public final long bytes;
    public final long oldestAtMs;
    public final long newestAtMs;

    public StorageUsage(int fileCount, long bytes, long oldestAtMs, long newestAtMs) {
        this.fileCount = fileCount;
        this.bytes = bytes;
        this.oldestAtMs = oldestAtMs;
        this.newestAtMs = newestAtMs;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the fields in declaration order with exact == and returns at the first
        // mismatch; instanceof also rejects null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageUsage)) {
            return false;
        }
        StorageUsage that = (StorageUsage) obj;
        if (this.fileCount != that.fileCount) {
            return false;
        }
        if (this.bytes != that.bytes) {
            return false;
        }
        if (this.oldestAtMs != that.oldestAtMs) {
            return false;
        }
        return this.newestAtMs == that.newestAtMs;
    }

    @Override
    public final int hashCode() {
        // Starts from the hash of fileCount times 31, folds in bytes and then oldestAtMs through
        // HashCombiner.combine with 31, and adds the hash of newestAtMs last.
        int combined = HashCombiner.combine(HashCombiner.combine(Integer.hashCode(this.fileCount) * 31, 31, this.bytes), 31, this.oldestAtMs);
        return Long.hashCode(this.newestAtMs) + combined;
    }

    @Override
    public final String toString() {
        return "StorageUsage(fileCount=" + this.fileCount + ", bytes=" + this.bytes + ", oldestAtMs=" + this.oldestAtMs + ", newestAtMs=" + this.newestAtMs + ')';
    }
}
