/*
 * Adapts a Kotlin lambda to a LiveData Observer, with equality and hash taken from the wrapped
 * function so that a new wrapper around the same lambda can find and remove an earlier one.
 */
package com.meldenex.core.monetization.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper<T: Any?>(private val function: (T) -> Unit): Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }
    override fun getFunctionDelegate(): Function<*> = function
    /**
     * This matches any Observer that is also a FunctionAdapter with an equal delegate, not only
     * this class.
     */
    override fun equals(o: Any?): Boolean {
        return o is Observer<*> &&
                o is FunctionAdapter &&
                getFunctionDelegate() == o.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
