/*
 * Key that matches itself or the topmost key of its base chain; tryCast narrows an element to E
 * with the given function.
 */
package zb

public abstract class AbstractCoroutineContextKey<B: CoroutineContext.Element, E: B>(
    baseKey: CoroutineContext.Key<B>,
    private val safeCast: (element: CoroutineContext.Element) -> E?
) : CoroutineContext.Key<E> {
    /**
     * If baseKey is itself such a key, its topmostKey is reused, so a key built on B, which is
     * built on A, resolves to A.
     */
    private val topmostKey = if (baseKey is AbstractCoroutineContextKey<*, *>) baseKey.topmostKey else baseKey


    public fun isSubKey(key: CoroutineContext.Key<*>): Boolean = key === this || topmostKey === key

    public fun tryCast(element: CoroutineContext.Element): E? = safeCast(element)
}
