package db

/**
 * Must be at least one, because the Semaphore in processItems rejects zero permits.
 */
sealed class ConcurrencyLimit(val limit: Int) {
    // Leaves one processor free, but always allows at least one worker.
    data object Default : ConcurrencyLimit((Runtime.getRuntime().availableProcessors() - 1).coerceAtLeast(1))
}
