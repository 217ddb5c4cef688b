package M;

import androidx.compose.runtime.Composer;

/** Compose's "nothing remembered yet" marker under the short name the update dialogs' Java pieces read. */
public final class p_2 {
    public static final Object a = Composer.Companion.getEmpty();

    private p_2() {
    }
}
