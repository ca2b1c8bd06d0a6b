package db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LiveValue(value: Any?, private val onSet: (Any?) -> Unit = {}) {
    private var value = value
    private val mutable = MutableLiveData<Any?>(this.value)
    val liveData: LiveData<Any?> = mutable
    fun setValue(newValue: Any?) {
        // Equal values are ignored, so onSet and observers run only on a real change.
        if (value == newValue) return
        value = newValue
        onSet(newValue)
        // LiveData requires this assignment on the main thread.
        mutable.value = newValue
    }
}
