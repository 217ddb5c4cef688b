package B5

/** The composition's coroutine scope as the update dialogs' Java pieces take it. */
interface c_2 : w5.v_2
