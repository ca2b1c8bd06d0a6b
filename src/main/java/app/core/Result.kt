package app.core

/**
 * Four fetch states; only Success carries a value, and that value may itself be null.
 */
sealed class Result {
    data class Success(val value: Any?) : Result()
    data class Failure(val message: String? = null, val throwable: Throwable? = null) : Result()
    object InProgress : Result()
    object NotStarted : Result()
}
