/*
 * Two states: a value, or an optional message and cause.
 */
package app.core

sealed class Outcome<out T> {
    data class Success<out T>(val value: T) : Outcome<T>()
    data class Failure(val message: String? = null, val throwable: Throwable? = null) : Outcome<Nothing>()
}
