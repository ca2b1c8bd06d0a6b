/*
 * Context with no elements: get returns null, fold returns the initial value, and plus returns the
 * other context. It is a singleton, which matters because plus and CombinedContext.minusKey test
 * for it by identity.
 */
package zb

import java.io.Serializable

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    public override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null

    public override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial

    public override fun plus(context: CoroutineContext): CoroutineContext = context

    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    public override fun hashCode(): Int = 0

    public override fun toString(): String = "EmptyCoroutineContext"
}
