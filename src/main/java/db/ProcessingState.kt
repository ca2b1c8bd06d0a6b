package db

import app.core.Outcome

sealed class ProcessingState {
    data object Started : ProcessingState()
    /**
     * processed starts at zero and excludes this item.
     */
    data class Progress(
        val processed: Int,
        val total: Int,
        val lastProcessed: Any?
    ) : ProcessingState()
    /**
     * Sent last, after every Progress.
     */
    data class Completed(val results: Outcome<List<Any?>>) : ProcessingState()
}
