package runtime;

import androidx.compose.runtime.Composer;

/** Compose's "nothing remembered yet" marker under the name the update dialogs' readable Java pieces read. */
public final class ComposerConstants {
    public static final Object EMPTY = Composer.Companion.getEmpty();

    private ComposerConstants() {
    }
}
