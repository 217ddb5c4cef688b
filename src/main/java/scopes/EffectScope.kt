package scopes

/** Wraps the scope of rememberCoroutineScope for the update dialogs' pieces. */
class EffectScope(base: kotlinx.coroutines.CoroutineScope) : B5.c_2, kotlinx.coroutines.CoroutineScope by base
