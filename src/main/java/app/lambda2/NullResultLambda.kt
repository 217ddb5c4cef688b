/*
 * A no-argument function object that returns null on each call.
 */
package app.lambda2

object NullResultLambda : () -> Any? {
    override fun invoke(): Any? = null
}
