/*
 * Progress states for a batch overwrite: not started, or done out of a total.
 */
package app.imagemodel

sealed class OverwriteState {
    data object NotStarted : OverwriteState()

    data class Loading(
        val done: Int,
        val outOf: Int
    ) : OverwriteState()
}
