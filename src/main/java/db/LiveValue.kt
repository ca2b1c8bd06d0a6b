/*
 * Holds a value that calls onSet and updates its LiveData only when it is set to something
 * unequal.
 */
package db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LiveValue<T>(value: T, private val onSet: (T) -> Unit = {}) {
    var value = value
        set(newValue) {
            if (field == newValue) return
            field = newValue
            onSet(newValue)
            // LiveData setValue must run on the main thread.
            mutable.value = newValue
        }
    private val mutable = MutableLiveData<T>(this.value)
    val liveData: LiveData<T> = mutable
}
