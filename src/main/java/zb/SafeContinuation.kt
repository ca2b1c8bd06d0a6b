/*
 * Wraps a continuation so that it is resumed at most once and its result can be taken before or
 * after the resume. The state in result moves from UNDECIDED either to a stored Result (resume
 * first) or to ac.b_2.c() (getOrThrow first). In the second case the later resume is forwarded to
 * the delegate and the state becomes RESUMED. A resume in any other state throws.
 */
package zb

import ac.a_2.RESUMED
import ac.a_2.UNDECIDED
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeContinuation<in T> internal constructor(
    private val delegate: Continuation<T>,
    initialResult: Any?
) : Continuation<T>, bc.e_2 {
    internal constructor(delegate: Continuation<T>) : this(delegate, UNDECIDED)

    override val context: CoroutineContext
        get() = delegate.context

    /**
     * Must stay volatile and keep this name, because the field updater below reaches it
     * reflectively by name.
     */
    @Volatile
    private var result: Any? = initialResult

    override fun resumeWith(result: Result<T>) {
        // Retries when getOrThrow changes the state between the read and the compare-and-set.
        while (true) { 
            val cur = this.result 
            when {
                cur === UNDECIDED -> if (RESULT.compareAndSet(this, UNDECIDED, result)) return
                cur === ac.b_2.c() -> if (RESULT.compareAndSet(this, ac.b_2.c(), RESUMED)) {
                    delegate.resumeWith(result)
                    return
                }
                else -> throw IllegalStateException("Already resumed")
            }
        }
    }

    internal fun getOrThrow(): Any? {
        var result = this.result 
        if (result === UNDECIDED) {
            // If the compare-and-set fails, a resume has just stored its result, so the state is
            // read again.
            if (RESULT.compareAndSet(this, UNDECIDED, ac.b_2.c())) return ac.b_2.c()
            result = this.result 
        }
        when {
            result === RESUMED -> return ac.b_2.c()
            // a stored result yields its value or throws its exception
            result is Result<*> -> return result.getOrThrow()
            else -> return result 
        }
    }

    // The wrapped continuation as caller frame, when it is one.
    override fun d(): bc.e_2? = delegate as? bc.e_2

    override fun toString(): String = "SafeContinuation for $delegate"

    private companion object {
        /**
         * Bound to the result field by name; renaming or un-volatiling that field makes newUpdater
         * throw when this companion initializes.
         */
        private val RESULT = AtomicReferenceFieldUpdater.newUpdater<SafeContinuation<*>, Any?>(
            SafeContinuation::class.java,
            Any::class.java,
            "result"
        )
    }
}
