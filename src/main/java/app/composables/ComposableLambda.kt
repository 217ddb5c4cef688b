package app.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/** A composable lambda made once, outside composition, with a fixed key (Compose's own kind). */
class ComposableLambda(key: Int, block: Any, tracked: Boolean) : (Composer, Int) -> Any?, (Any?, Composer, Int) -> Any? {
    private val lambda = composableLambdaInstance(key, tracked, block)

    override fun invoke(composer: Composer, changed: Int): Any? = lambda.invoke(composer, changed)

    override fun invoke(p1: Any?, composer: Composer, changed: Int): Any? = lambda.invoke(p1, composer, changed)
}
