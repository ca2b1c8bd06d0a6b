/*
 * Relays events from emit to collectors of flow, with both sides on the IO dispatcher.
 */
package db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

class EventStream {
    /**
     * Buffers one event, so later emits suspend until it is received, and each event reaches only
     * one collector.
     */
    private val events = Channel<Any?>(1)
    val flow = flow {
        while (true) {
            val event = events.receive()
            emit(event)
        }
    }.flowOn(Dispatchers.IO)

    suspend fun emit(event: Any?) {
        withContext(Dispatchers.IO) {
            events.send(event)
        }
    }
}
