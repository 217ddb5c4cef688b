/*
 * Successful Result: onErr ignores the handler, and flatMap feeds the value to the callback and
 * returns its result.
 */
package app.error

data class Ok<T>(override val value: T) : Result<T> {
    override val error: AppError? get() = null
    override val isOk: Boolean = true

    override fun onErr(handler: (AppError) -> Unit) = this

    override fun <R> flatMap(callback: (T) -> Result<R>): Result<R> = callback(value)
}
