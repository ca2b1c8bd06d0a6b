/*
 * Runs a batch of overwrites one at a time in the view model's coroutine scope, publishing
 * progress through state and a final OverwriteSummary through summary. The overwrite step is
 * injected as a suspend function, and the factory builds one that copies each definition through
 * an AsyncContentResolver over the app's content resolver.
 */
package app.imagemodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.core.Outcome
import app.log.AnalyticsEvents
import app.media.AsyncContentResolver
import app.media.copyFile
import db.LiveValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OverwriteViewModel(
    private val doOverwrite: suspend (CoroutineScope, OverwriteDefinition) -> Outcome<Unit>
) : ViewModel() {
    val state: LiveValue<OverwriteState> = LiveValue(OverwriteState.NotStarted)

    val summary: LiveValue<OverwriteSummary?> = LiveValue(null)

    fun overwriteAll(overwriteUriPairs: List<OverwriteDefinition>) {
        viewModelScope.launch {
            val success = mutableSetOf<MediaItem>()
            val failed = mutableSetOf<MediaItem>()

            // An empty list still shows Loading(0, 0), then resets and publishes a summary with
            // two empty sets.
            state.value = OverwriteState.Loading(0, overwriteUriPairs.size)

            overwriteUriPairs.forEachIndexed { index, writeDef ->
                val result = doOverwrite(this, writeDef)

                // Progress counts finished items whatever their outcome, so with 3 definitions the
                // states go 0/3, 1/3, 2/3, 3/3.
                state.value = OverwriteState.Loading(index + 1, overwriteUriPairs.size)

                // Items are kept in sets, so the same media listed twice counts only once in each
                // set.
                if (result is Outcome.Failure) {
                    failed.add(writeDef.media)
                    AnalyticsEvents.logReplaceUriFailed()
                } else if (result is Outcome.Success<*>) {
                    success.add(writeDef.media)
                }
            }

            // State resets to NotStarted before the summary is set, so observers see progress end
            // before the results arrive.
            state.value = OverwriteState.NotStarted

            summary.value = OverwriteSummary(success, failed)
        }
    }

    companion object {
        val factory: ViewModelProvider.Factory = viewModelFactory {
            initializer {
                val app = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
                val overwriter: suspend (CoroutineScope, OverwriteDefinition) -> Outcome<Unit> = { scope, def ->
                    copyFile(AsyncContentResolver(app.contentResolver, scope), def)
                }

                OverwriteViewModel(overwriter)
            }
        }
    }
}
