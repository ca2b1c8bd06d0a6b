/*
 * Wraps the suspending TopicsManager API behind a future-returning interface. The create factory
 * returns a provider only when TopicsManager.obtain yields a manager, and null otherwise, so
 * callers must handle a missing provider.
 */
package app.topics

import android.content.Context

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager

import com.google.common.util.concurrent.ListenableFuture

import futures.asListenableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider {
    /**
     * Returns the topics for [request] as a future.
     */
    abstract fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class TopicsManagerProvider(
        private val mTopicsManager: TopicsManager
    ) : TopicsProvider() {
        override fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call starts a fresh scope on the main dispatcher. The suspending getTopics
            // result is carried in a Deferred, which asListenableFuture turns into the returned
            // future.
            return CoroutineScope(Dispatchers.Main).async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            return TopicsManager.obtain(context)?.let { TopicsManagerProvider(it) }
        }
    }
}
