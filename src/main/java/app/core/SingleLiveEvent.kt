/*
 * LiveData that hands each value given to setValue to an observer at most once, by wrapping every
 * observer in a check on the shared pending flag.
 */
package app.core

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    // Set for every new value and cleared once a single observer has received it.
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // With several observers, the first wrapper to clear the flag receives the value and the
        // others skip it. An observer that subscribes later gets nothing until the next setValue.
        super.observe(owner, Observer<T> { if (pending.compareAndSet(true, false)) observer.onChanged(it) })
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }
}
