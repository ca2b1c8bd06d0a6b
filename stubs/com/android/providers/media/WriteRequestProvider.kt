// Stand-in for the part of Android's media provider that asks the user before an app may change
// other apps' images (MediaStore.createWriteRequest): Robolectric's fake media provider does not
// answer that call. This one passes every other call on to the provider it wraps and answers a
// write request with the prompt to launch, for the host (a test, the run command) to answer as the
// user would. Only tests and the run command register it; the app's manifest does not.
package com.android.providers.media

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore

class WriteRequestProvider(private val media: ContentProvider) : ContentProvider() {
    override fun onCreate() = true

    override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle? =
        if (method == "create_write_request") {
            // The prompt is an intent with this stub's own action and the caller's extras, where
            // the real media provider's PendingIntent opens the system's own permission dialog.
            val prompt = Intent(ACTION_WRITE_PROMPT).putExtras(extras ?: Bundle())
            Bundle().apply { putParcelable("result", PendingIntent.getActivity(context, 0, prompt, PendingIntent.FLAG_IMMUTABLE)) }
        } else media.call(authority, method, arg, extras)

    override fun call(method: String, arg: String?, extras: Bundle?) = call(MediaStore.AUTHORITY, method, arg, extras)

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?) =
        media.query(uri, projection, selection, selectionArgs, sortOrder)

    override fun query(uri: Uri, projection: Array<out String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?) =
        media.query(uri, projection, queryArgs, cancellationSignal)

    override fun getType(uri: Uri) = media.getType(uri)

    override fun insert(uri: Uri, values: ContentValues?) = media.insert(uri, values)

    override fun insert(uri: Uri, values: ContentValues?, extras: Bundle?) = media.insert(uri, values, extras)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) =
        media.update(uri, values, selection, selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, extras: Bundle?) = media.update(uri, values, extras)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = media.delete(uri, selection, selectionArgs)

    override fun delete(uri: Uri, extras: Bundle?) = media.delete(uri, extras)

    override fun openFile(uri: Uri, mode: String) = media.openFile(uri, mode)

    override fun openFile(uri: Uri, mode: String, signal: CancellationSignal?) = media.openFile(uri, mode, signal)

    companion object {
        /** The action of the prompt that a write request launches. */
        const val ACTION_WRITE_PROMPT = "com.android.providers.media.action.WRITE_PROMPT"
    }
}
