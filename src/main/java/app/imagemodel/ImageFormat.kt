/*
 * Maps each supported output format to its file extension, MIME type and Bitmap compression
 * format, and resolves an incoming MIME type to one of these formats.
 */
package app.imagemodel

import android.graphics.Bitmap
import android.os.Build

sealed class ImageFormat private constructor(
    val extension: String,
    val mimeType: String,
    val compressFormat: Bitmap.CompressFormat,
) {
    object Jpeg : ImageFormat(".jpg", "image/jpeg", Bitmap.CompressFormat.JPEG)
    object Webp : ImageFormat(".webp", "image/webp", webpCompressFormat())
    object Png : ImageFormat(".png", "image/png", Bitmap.CompressFormat.PNG)

    companion object Factory {
        /**
         * API 30 (R) and above gets WEBP_LOSSY. Older releases get the deprecated WEBP constant.
         */
        private fun webpCompressFormat(): Bitmap.CompressFormat =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY
            else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP

        /**
         * GIF, PNG and bitmap types map to Png. A null or unlisted type, such as "image/heic",
         * falls back to Jpeg.
         */
        fun fromMimeType(mimeType: String?): ImageFormat {
            return when (mimeType) {
                "image/webp" -> Webp
                "application/x-png", "application/png", "image/gi_", "image/gif", "image/png", "image/x-xbitmap" -> Png
                else -> Jpeg
            }
        }
    }
}
