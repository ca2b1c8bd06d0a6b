/*
 * Defines a keyed set of elements: get finds an element by key, fold visits the elements, minusKey
 * removes one, and plus merges two contexts. A single Element is itself a one-entry context.
 */
package zb

public interface CoroutineContext {
    public operator fun <E : Element> get(key: Key<E>): E?

    public fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * Each added element replaces any element with the same key and is appended, and then an
     * interceptor is moved back to the end. For example, [A, I] + B gives [A, B, I], and A + A2
     * with A's key gives A2.
     */
    public operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                if (removed === EmptyCoroutineContext) element else {
                    // an interceptor, if present, is kept as the outermost element
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When the interceptor was the only entry, I + B gives [B, I].
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }

    public fun minusKey(key: Key<*>): CoroutineContext

    public interface Key<E : Element>

    /**
     * An element answers only to its own key, and removing that key leaves the empty context.
     */
    public interface Element : CoroutineContext {
        public val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        public override operator fun <E : Element> get(key: Key<E>): E? =
            if (this.key == key) this as E else null

        public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        public override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyCoroutineContext else this
    }
}
