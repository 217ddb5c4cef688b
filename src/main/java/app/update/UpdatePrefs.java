/*
 * Immutable pair of flags with value semantics: two instances are equal exactly when both flags
 * match, and hashing and printing both use both flags.
 */
package app.update;

public final class UpdatePrefs {
    public final boolean autoCheckEnabled;
    public final boolean wifiOnly;

    public UpdatePrefs(boolean autoCheckEnabled, boolean wifiOnly) {
        this.autoCheckEnabled = autoCheckEnabled;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) is false.
        if (!(obj instanceof UpdatePrefs)) {
            return false;
        }
        UpdatePrefs updatePrefs = (UpdatePrefs) obj;
        return this.autoCheckEnabled == updatePrefs.autoCheckEnabled && this.wifiOnly == updatePrefs.wifiOnly;
    }

    @Override
    public final int hashCode() {
        // Example: (true, false) hashes to 1231 * 31 + 1237 = 39398, while (false, true) gives
        // 39578, so swapping the flags changes the hash.
        return (Boolean.hashCode(this.autoCheckEnabled) * 31) + Boolean.hashCode(this.wifiOnly);
    }

    @Override
    public final String toString() {
        return "UpdatePrefs(autoCheckEnabled=" + this.autoCheckEnabled + ", wifiOnly=" + this.wifiOnly + ")";
    }
}
