/*
 * Failed Result: holds no value, hands its error to onErr handlers, and flatMap passes itself on
 * without calling the callback.
 */
package app.error

data class Err(override val error: AppError) : Result<Nothing> {
    override val value: Nothing? get() = null
    override val isOk: Boolean
        get() = false

    override fun onErr(handler: (AppError) -> Unit) = this.also { handler(error) }

    override fun <R> flatMap(callback: (Nothing) -> Result<R>): Result<R> = this
}
