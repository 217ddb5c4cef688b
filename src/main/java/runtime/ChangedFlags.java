package runtime;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose's changed-flags update for a restart, under the name the settings screen's restart lambda calls. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
