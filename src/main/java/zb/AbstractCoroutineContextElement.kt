/*
 * Element base class that takes its key at construction and fixes it as final.
 */
package zb

public abstract class AbstractCoroutineContextElement(
    public final override val key: CoroutineContext.Key<*>
) : CoroutineContext.Element
