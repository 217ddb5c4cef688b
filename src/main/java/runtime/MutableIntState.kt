package runtime

/** The dismissed-version state under the name the update dialogs' readable Java pieces use. */
interface MutableIntState : androidx.compose.runtime.MutableIntState

/** Wraps a state for the update dialogs' pieces. */
class IntStateRef(base: androidx.compose.runtime.MutableIntState) : M.q0_2,
    androidx.compose.runtime.MutableIntState by base
