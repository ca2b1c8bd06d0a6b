package app.imagemodel

/**
 * The counts of an operation's results: how many were processed and how many of them failed.
 */
data class OperationResultCount(val successCount: Int, val failureCount: Int)
