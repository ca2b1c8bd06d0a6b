package app.core

/**
 * Two-state counterpart of Result, with no in-progress or not-started states.
 */
sealed class Outcome {
    data class Success(val value: Any?) : Outcome()
    data class Failure(val message: String? = null, val throwable: Throwable? = null) : Outcome()
}
