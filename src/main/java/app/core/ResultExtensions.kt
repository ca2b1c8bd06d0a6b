/*
 * Reads the success value of a Result or Outcome, either as null for every other state or by
 * throwing.
 */
package app.core

fun <T> Result<T>.getOrNull(): T? {
    return when (this) {
        Result.NotStarted, is Result.Failure, Result.InProgress -> null
        is Result.Success -> value
    }
}

fun <T> Outcome<T>.getOrNull(): T? {
    return when (this) {
        is Outcome.Failure -> null
        is Outcome.Success -> value
    }
}

fun <T> Result<T>.getOrThrow(): T {
    return when (this) {
        // Each state other than Success throws an IllegalStateException, and a Failure's own
        // message and throwable are not passed on.
        Result.NotStarted -> throw IllegalStateException("Cannot get value when fetching is not started")
        is Result.Failure -> throw IllegalStateException("Cannot get value when fetching is failed")
        Result.InProgress -> throw IllegalStateException("Cannot get value when fetching is in progress")
        is Result.Success -> value
    }
}
