package runtime

/** Wraps a state for the update dialogs' pieces. */
class IntStateRef(base: androidx.compose.runtime.MutableIntState) : M.q0_2,
    androidx.compose.runtime.MutableIntState by base
