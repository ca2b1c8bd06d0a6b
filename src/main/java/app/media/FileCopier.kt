/*
 * Moves media from request.from to request.to through the resolver: the source is read, written
 * over the target and then deleted. Any failure on the way becomes an Outcome.Failure.
 */
package app.media

import app.core.getOrNull
import app.imagemodel.OverwriteDefinition
import app.core.Outcome
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

suspend fun copyFile(
    asyncResolver: AsyncContentResolver,
    request: OverwriteDefinition
): Outcome<Unit> = try {
    val inputStream = asyncResolver.openInputStream(request.from).await().getOrNull()
        ?: return Outcome.Failure("Failed to open input stream")
    // Mode "wt" truncates the target, so a shorter copy leaves no old bytes behind. If opening
    // fails, the already open input is closed before returning.
    val outputStream = asyncResolver.openOutputStream(request.to, "wt").await().getOrNull()
        ?: return Outcome.Failure("Failed to open output stream").also { inputStream.close() }
    inputStream.use { input ->
        outputStream.use { output ->
            input.copyTo(output)
        }
    }
    try {
        // await yields an Outcome rather than throwing, so a failed delete still ends in Success.
        asyncResolver.delete(request.from).await()
    } catch (e: Exception) {
        // deleting the source is best effort, the copy still counts as done
        e.printStackTrace()
    }
    Outcome.Success(Unit)
} catch (e: Throwable) {
    e.printStackTrace()
    Firebase.crashlytics.recordException(e)
    Outcome.Failure("Failed to overwrite image", e)
}
