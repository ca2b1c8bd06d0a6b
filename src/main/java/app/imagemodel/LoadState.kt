/*
 * States of a load: not started, progress given as current out of outOf, success, or failure
 * carrying a WriteResult reason.
 */
package app.imagemodel

import app.media.WriteResult

sealed class LoadState {
    data object Success : LoadState()
    data object NotStarted : LoadState()
    data class Progress(val current: Int, val outOf: Int) : LoadState()
    data class Failure(val reason: WriteResult.FailureReason) : LoadState()
}
