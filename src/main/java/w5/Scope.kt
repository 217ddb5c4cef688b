package w5

/** The scope field type of the update dialogs' Java pieces. */
interface v_2 : kotlinx.coroutines.CoroutineScope
