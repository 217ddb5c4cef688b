package app.update

/**
 * runCatching also swallows CancellationException, so no failure reaches the caller.
 */
internal suspend fun UpdateRepository.scheduledCheck() {
    // 失败时静默忽略
    runCatching { checkIfDue() }
}
