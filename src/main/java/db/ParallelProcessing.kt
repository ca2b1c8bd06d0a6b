/*
 * Runs a suspend function over a list with bounded parallelism as a flow: Started, one Progress
 * per finished item in completion order, then Completed.
 */
package db

import app.core.Outcome
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

private suspend fun <T, R> ProducerScope<ProcessingState<R>>.processItems(
    items: List<T>,
    limit: Int,
    process: suspend (T) -> R
): Outcome<List<R>> = withContext(Dispatchers.Default) {
    val completed = AtomicInteger(0)
    // Caps the number of items processed at the same time.
    val semaphore = Semaphore(limit)
    val deferred = mutableListOf<Deferred<R>>()
    for (item in items) {
        // Suspends the loop until a slot frees, so at most limit items run at once; Semaphore
        // rejects a limit below one.
        semaphore.acquire()
        deferred.add(
            async(Dispatchers.Default) {
                process(item).also {
                    // incrementAndGet counts this item too; with three items, the last Progress
                    // reports 3 of 3.
                    send(ProcessingState.Progress(completed.incrementAndGet(), items.size, it))
                    // Released only after the Progress is sent, so a collector that falls behind
                    // also holds back new items.
                    semaphore.release()
                }
            }
        )
    }
    // An empty list sends no Progress before this Failure.
    if (deferred.isEmpty())
        return@withContext Outcome.Failure("No images to process.")
    // awaitAll keeps the input order, whatever order items finished in.
    Outcome.Success(deferred.awaitAll())
}

fun <T, R> processFlow(
    items: List<T>,
    concurrencyLimit: ConcurrencyLimit = ConcurrencyLimit.Default,
    process: suspend (item: T) -> R
) = channelFlow<ProcessingState<R>> {
    send(ProcessingState.Started)
    val result = processItems(items, concurrencyLimit.limit, process)
    send(ProcessingState.Completed(result))
}
