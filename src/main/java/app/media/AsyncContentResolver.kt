/*
 * Wraps ContentResolver calls so each one runs as a coroutine on the IO dispatcher inside the
 * given scope and returns a Deferred. Every public method goes through launchOperation, which
 * turns a returned value into Outcome.Success and any thrown error into a recorded
 * Outcome.Failure. Callers await and inspect the Outcome instead of catching exceptions. The raw
 * resolver stays public for APIs that need it directly, such as building MediaStore write
 * requests.
 */
package app.media

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.core.content.ContentResolverCompat
import app.core.Outcome
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AsyncContentResolver(
    val contentResolver: ContentResolver,
    private val scope: CoroutineScope
) {
    // Runs the block off the main thread and wraps its result or failure in an Outcome
    private fun <T> launchOperation(
        block: suspend () -> T
    ): Deferred<Outcome<T>> = scope.async(Dispatchers.IO) {
        // Catches Throwable, so any error in the block reaches the caller as a Failure from await
        // instead of an exception, after it has been reported to Crashlytics.
        try {
            Outcome.Success(block())
        } catch (e: Throwable) {
            Firebase.crashlytics.recordException(e)
            Outcome.Failure(throwable = e)
        }
    }

    fun query(
        uri: Uri,
        projection: List<String>? = null,
        selection: String? = null,
        selectionArgs: List<String>? = null
    ): Deferred<Outcome<Cursor?>> = launchOperation {
        // Sort order and cancellation signal are passed as null. A returned Cursor belongs to the
        // caller, who must close it.
        ContentResolverCompat.query(
            contentResolver,
            uri,
            projection?.toTypedArray(),
            selection,
            selectionArgs?.toTypedArray(),
            null,
            null
        )
    }


    fun openOutputStream(
        uri: Uri,
        mode: String?
    ): Deferred<Outcome<OutputStream?>> = launchOperation {
        // A null mode uses the resolver's single-argument overload instead of passing a mode
        // string.
        when(mode) {
            null -> contentResolver.openOutputStream(uri)
            else -> contentResolver.openOutputStream(uri, mode)
        }
    }

    fun getType(uri: Uri): Deferred<Outcome<String?>> = launchOperation {
        contentResolver.getType(uri)
    }

    fun openInputStream(uri: Uri): Deferred<Outcome<InputStream?>> = launchOperation {
        contentResolver.openInputStream(uri)
    }

    fun delete(uri: Uri): Deferred<Outcome<Int>> = launchOperation {
        // Passes no selection, so the uri alone decides which rows go. The Int is the count the
        // provider reports.
        contentResolver.delete(uri, null, null)
    }

    fun insert(uri: Uri, contentValues: ContentValues): Deferred<Outcome<Uri?>> = launchOperation {
        contentResolver.insert(uri, contentValues)
    }

    fun update(uri: Uri, contentValues: ContentValues): Deferred<Outcome<Int>> = launchOperation {
        contentResolver.update(uri, contentValues, null, null)
    }

}
