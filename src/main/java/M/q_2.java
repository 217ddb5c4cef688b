package M;

import androidx.compose.runtime.Composer;

/** The composer under the short name the update dialogs' Java pieces use. */
public interface q_2 extends Composer {
}
