/*
 * Context element stored under the companion Key. Its get and minusKey also accept an
 * AbstractCoroutineContextKey, which matches when that key's chain covers this element's key and
 * tryCast accepts this instance.
 */
package zb

public interface ContinuationInterceptor : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<ContinuationInterceptor>


    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>


    public fun releaseInterceptedContinuation(continuation: Continuation<*>)


    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is AbstractCoroutineContextKey<*, *>) {
            // A polymorphic key that matches but whose tryCast rejects this instance yields null.
            return if (key.isSubKey(this.key)) key.tryCast(this) as? E else null
        }
        return if (ContinuationInterceptor === key) this as E else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (key is AbstractCoroutineContextKey<*, *>) {
            return if (key.isSubKey(this.key) && key.tryCast(this) != null)
                EmptyCoroutineContext
            else
                this
        }
        // Among plain keys, only the companion Key removes the interceptor.
        return if (ContinuationInterceptor === key) EmptyCoroutineContext else this
    }
}
