package app.imagemodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SingleLiveEvent

class OverwriteDialogViewModel() : ViewModel() {
    val visible = MutableLiveData(false)
    /**
     * Starts as true, so the dialog reports progress until told otherwise.
     */
    val inProgress = MutableLiveData<Boolean>().also {
        it.value = true
    }
    val overwriteEvent = SingleLiveEvent<Unit>()

    private val idle = MutableLiveData<Any>()
    private val busy = MutableLiveData<Boolean>().also {
        it.value = false
    }

    fun requestOverwrite() {
        overwriteEvent.setValue(Unit)
    }

    /**
     * Skips equal values, since setting a LiveData value notifies observers even when it is
     * unchanged. Must run on the main thread.
     */
    fun setInProgress(v: Boolean) {
        if (inProgress.value == v) {
            return
        }

        inProgress.value = v
    }

    fun show() {
        visible.value = true
    }
}
