package app.core

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.t_2
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent : t_2<Any?>() {

    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    // Set for every new value and cleared once a single observer has received it.
    private val pending = AtomicBoolean(false)

    override fun h(owner: LifecycleOwner, observer: Observer<in Any?>) {
        if (f()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Each observer is wrapped, and the shared flag lets only the first to run deliver each
        // value.
        super.h(owner, Observer<Any?> { if (pending.compareAndSet(true, false)) observer.onChanged(it) })
    }

    override fun o(value: Any?) {
        // The flag is raised before passing the value on, so the wrapped observers see it as
        // pending.
        pending.set(true)
        super.o(value)
    }
}
