/*
 * Exposes dialog UI state as LiveData: a tutorial flag that starts false, a controls flag that
 * starts true, and a one-shot overwrite event that requestOverwrite fires.
 */
package app.imagemodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.SingleLiveEvent

class OverwriteDialogViewModel() : ViewModel() {
    val fabTutorialVisible = MutableLiveData(false)
    /**
     * Starts as true, so the controls are enabled until told otherwise.
     */
    val controlsEnabled = MutableLiveData<Boolean>().also {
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

    fun setControlsEnabled(enabled: Boolean) {
        // Skips the write when the value already matches, so observers are not notified again for
        // an unchanged state.
        if (controlsEnabled.value == enabled) {
            return
        }

        controlsEnabled.value = enabled
    }

    fun showFabTutorial() {
        fabTutorialVisible.value = true
    }
}
