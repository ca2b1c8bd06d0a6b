/*
 * Four states: not started, in progress, succeeded with a value, or failed.
 */
package app.core

sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()
    data class Failure(val message: String? = null, val throwable: Throwable? = null) : Result<Nothing>()
    object InProgress : Result<Nothing>()
    object NotStarted : Result<Nothing>()
}
