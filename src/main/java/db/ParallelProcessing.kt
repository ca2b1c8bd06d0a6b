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

private suspend fun ProducerScope<ProcessingState>.processItems(
    items: List<Any?>,
    limit: Int,
    process: suspend (Any?) -> Any?
): Outcome<List<Any?>> = withContext(Dispatchers.Default) {
    val completed = AtomicInteger(0)
    // Caps the number of items processed at the same time.
    val semaphore = Semaphore(limit)
    val deferred = mutableListOf<Deferred<Any?>>()
    for (item in items) {
        // Acquired before launching, so the loop suspends while limit items are running.
        semaphore.acquire()
        deferred.add(
            async(Dispatchers.Default) {
                process(item).also {
                    // getAndIncrement yields the count before this item; with three items, the
                    // last Progress reports 2 of 3.
                    send(ProcessingState.Progress(completed.getAndIncrement(), items.size, it))
                    // Released only after send, so a slow collector also holds back new items.
                    semaphore.release()
                }
            }
        )
    }
    // Empty input gives Failure, not an empty Success.
    if (deferred.isEmpty())
        return@withContext Outcome.Failure("No images to process.")
    // Results follow input order, not completion order.
    Outcome.Success(deferred.awaitAll())
}

fun processFlow(
    items: List<Any?>,
    concurrencyLimit: ConcurrencyLimit = ConcurrencyLimit.Default,
    process: suspend (item: Any?) -> Any?
) = channelFlow<ProcessingState> {
    send(ProcessingState.Started)
    val result = processItems(items, concurrencyLimit.limit, process)
    send(ProcessingState.Completed(result))
}
