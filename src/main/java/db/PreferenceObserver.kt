/*
 * Exposes one SharedPreferences key as a flow: collection emits the current value, then registers
 * a listener that forwards later changes through an EventStream, until collection ends and the
 * listener is unregistered.
 */
package db

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class PreferenceObserver(
    private val coroutineScope: CoroutineScope,
    private val sharedPreferences: SharedPreferences,
    private val observedValueKey: String
) {
    /**
     * Held in a field since SharedPreferences keeps listeners weakly and unregistering needs this
     * same instance.
     */
    private val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onPreferenceChanged(prefs, key)
        }
    private val eventStream = EventStream()

    private fun onPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        if (key != this.observedValueKey) return
        // Removed keys read as null and are never emitted.
        val value = preferences.readPreference(this.observedValueKey) ?: return
        coroutineScope.launch {
            eventStream.emit(value)
        }
    }

    fun observe() =
            eventStream.flow
            .onStart {
                // The one-slot channel takes this value before receiving starts, so emitting here
                // need not wait.
                sharedPreferences.readPreference(observedValueKey)?.let {
                    eventStream.emit(it)
                }
                sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            }
            .onCompletion {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
            }
            .flowOn(Dispatchers.IO)
}
