package db

import app.core.Outcome

sealed class ProcessingState<out R> {
    data object Started : ProcessingState<Nothing>()
    /**
     * processed counts the items finished so far, this one included.
     */
    data class Progress<out R>(
        val processed: Int,
        val total: Int,
        val lastProcessed: R
    ) : ProcessingState<R>()
    /**
     * Sent last, after every Progress.
     */
    data class Completed<out R>(val results: Outcome<List<R>>) : ProcessingState<R>()
}
