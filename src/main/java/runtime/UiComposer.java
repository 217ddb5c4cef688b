package runtime;

import androidx.compose.runtime.Composer;

/** The composer under the name the update dialogs' readable Java pieces use. */
public interface UiComposer extends Composer {
}
