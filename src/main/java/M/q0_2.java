package M;

/** The dismissed-version state under the short name the update dialogs' Java pieces use. */
public interface q0_2 extends androidx.compose.runtime.MutableIntState {
}
