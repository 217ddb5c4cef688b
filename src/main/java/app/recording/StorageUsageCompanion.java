/*
 * Empty companion holder; StorageUsage.Companion is its shared instance.
 */
package app.recording;

public final class StorageUsageCompanion {}
