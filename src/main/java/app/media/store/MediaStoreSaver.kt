package app.media.store

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import app.core.Outcome
import app.core.Outcome.Failure
import app.core.Outcome.Success
import app.core.getOrNull
import app.media.AsyncContentResolver
import app.media.options.SaveOptions
import app.util.RandomGenerator
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Save the given [Bitmap] image to the `Media Store`.
 */
internal object MediaStoreSaver : BaseImageSaver() {

    /**
     * Save the given [Bitmap] image to the device [android.provider.MediaStore].
     *
     * @param resolver A [AsyncContentResolver] object used to access the provider who's represented by [Uri].
     * @param saveOptions [SaveOptions] instance.
     * @return [Outcome] instance containing [Uri] of the saved image on success.
     * [Failure] instance with a message and optional throwable on failure.
     */
    internal suspend fun saveBitmap(
        resolver: AsyncContentResolver,
        saveOptions: SaveOptions
    ): Outcome<Uri> {
        // Path of the directory for the image.
        val imageDirectoryPath: String = File(
            Environment.getExternalStoragePublicDirectory(saveOptions.directoryType),
            "${File.separator}${saveOptions.folderName}"
        ).absolutePath

        // Get unique file name.
        val uniqueCachedFile: File =
            when (val result = uniqueFile(imageDirectoryPath, saveOptions.fileName)) {
                is Failure -> return result
                is Success -> result.value
            }

        // Create a URI from the file.
        val cachedUri = Uri.fromFile(uniqueCachedFile)

        // Write the image to the file.
        val saveResult: Outcome<Uri> = when (val result = encodeAndWrite(resolver, saveOptions, cachedUri)) {
            is Failure -> result.copy(message = result.message ?: "Can't write bitmap to file.")
            is Success ->
                // With a collection URI, the file is registered in the media store.
                if (saveOptions.collectionUri == null) Success(cachedUri)
                else insertPendingImage(resolver, uniqueCachedFile, saveOptions, saveOptions.collectionUri)
                    ?.let { Success(it) }
                    ?: Failure("Can't resolve URI.")
        }

        if (saveResult is Failure) {
            // A failed write leaves no file behind.
            uniqueCachedFile.delete()
        }
        return saveResult
    }

    /**
     * Finds the row whose _data matches the file path and builds its Uri from the _id. A missing
     * cursor or an empty result gives null.
     */
    private suspend fun queryImageUri(
        contentResolver: AsyncContentResolver,
        file: File,
        contentUri: Uri
    ): Uri? = withContext(Dispatchers.IO) {
        val path: String = file.absolutePath
        val cursor: Cursor? =
            contentResolver.query(
                contentUri,
                listOf("_id"),
                "_data=? ",
                listOf(path)
            ).await().getOrNull()

        if (cursor != null && cursor.moveToFirst()) {
            // A cursor with no _id column gives null.
            val idIndex: Int = cursor.getColumnIndex("_id")
            if (idIndex < 0) {
                cursor.close()
                return@withContext null
            }
            // For example, id 42 gives contentUri followed by "/42".
            val id: Int = cursor.getInt(idIndex)
            cursor.close()
            Uri.withAppendedPath(contentUri, "$id")
        } else {
            cursor?.close()
            null
        }
    }

    /**
     * Inserts a row for the written file. When the insert yields no Uri, it looks up a row already
     * holding the same path.
     */
    private suspend fun insertPendingImage(
        contentResolver: AsyncContentResolver,
        file: File,
        saveOptions: SaveOptions,
        pendingUri: Uri
    ): Uri? = withContext(Dispatchers.IO) {
        val values: ContentValues = saveOptions.contentValues().apply {
            // date_added is in seconds, datetaken in milliseconds.
            put("date_added", System.currentTimeMillis() / 1000)
            put("datetaken", System.currentTimeMillis())
            // queryImageUri matches rows on this same path when the insert fails.
            put("_data", file.absolutePath)
        }

        contentResolver.insert(pendingUri, values)
            .await()
            .getOrNull()
            ?: queryImageUri(contentResolver, file, pendingUri)
    }

    /**
     * Creates a unique file inside the given [directory] with the given [fileName].
     * If file already exists, will try different file names until available name is found.
     * File name should be available after 10 tries,
     * else operation will fail.
     *
     * @param directory Path of the destination directory.
     * @param fileName Name of the file.
     * @return [Success] instance with the new unique [File] instance on
     * success, [Failure] instance with error message on failure.
     */
    private fun uniqueFile(directory: String, fileName: String): Outcome<File> {
        // When ensureDirectory returns null, the file has no parent, so it is just fileName
        // relative to the working directory.
        var file = File(ensureDirectory(directory), fileName)
        var amount = 0
        while (file.exists()) {
            // The check runs up to 12 times: the given name plus 11 random names. Failure comes
            // only when the twelfth name also exists.
            if (amount > 10) {
                return Failure("Can't create unique file.")
            } else {
                // The random prefix can be negative, for example "-1234_photo.jpg".
                val newName = RandomGenerator.random.nextInt(Int.MIN_VALUE, Int.MAX_VALUE)
                file = File(ensureDirectory(directory), "${newName}_${fileName}")
                amount += 1
            }
        }
        // The file is not created here. Only a free name is chosen.
        return Success(file)
    }

    /**
     * Returns the directory at the given [path], creating it if it does not exist.
     *
     * @param path Path of the destination directory to be created.
     * @return [File] instance of the directory on success or null on failure.
     */
    private fun ensureDirectory(path: String): File? {
        val directory: File = File(path)
        // A path that exists but is a regular file gives null.
        return if (directory.exists() && directory.isDirectory) {
            // Directory exists.
            directory
        } else if (!directory.exists()) {
            // mkdirs also creates missing parent directories. If it fails, the result is null.
            if (directory.mkdirs()) directory
            else null
        } else null
    }

}
