/*
 * Extensions that read one SharedPreferences entry by key, or observe it as a flow through
 * PreferenceObserver.
 */
package db

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

fun SharedPreferences.observePreference(coroutineScope: CoroutineScope, key: String) =
    PreferenceObserver(coroutineScope, this, key).observe()

fun SharedPreferences.readPreference(key: String) : Any? =
    this.readPreferenceValue(key)

private fun SharedPreferences.readPreferenceValue(key: String) =
    this.all[key]
