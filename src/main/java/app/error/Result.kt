package app.error

/**
 * The outcome of an operation that can fail with an [AppError]: [Ok] or [Err].
 */
sealed interface Result<out T> {
    val value: T?
    val error: AppError?
    val isOk: Boolean

    /**
     * Calls the handler with the error when this is an Err.
     */
    fun onErr(handler: (AppError) -> Unit): Result<T>

    fun <R> flatMap(callback: (T) -> Result<R>): Result<R>

    fun <R> map(transform: (T) -> R): Result<R> = flatMap { Ok(transform(it)) }

    fun getOrNull(): T? = value

    fun errorOrNull(): AppError? = error
}
