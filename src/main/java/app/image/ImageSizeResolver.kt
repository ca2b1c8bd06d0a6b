/*
 * Picks the decode size for loadImage's requests, capped at twice the screen's longer side, and
 * logs which case applied.
 */
package app.image

import android.content.Context
import coil.size.Dimension
import coil.size.SizeResolver
import app.log.AnalyticsEvents

internal class ImageSizeResolver(
    private val context: Context,
    private val size: coil.size.Size?,
    private val fallbackSize: coil.size.Size? = null
) : SizeResolver {
    override suspend fun size(): coil.size.Size {
        val displayMetrics = context.resources.displayMetrics
        val screenMaxDimension =
            kotlin.math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        // A 1080x2400 screen gives a 4800x4800 cap.
        val defaultSize = coil.size.Size(screenMaxDimension * 2, screenMaxDimension * 2)
        val targetSize =
            (size ?: defaultSize).chooseSmallerSize(fallbackSize)
        // Make sure we don't exceed 2* maxDimension
        return if (((targetSize.height as? Dimension.Pixels)?.px ?: -1) >
            ((defaultSize.height as? Dimension.Pixels)?.px ?: -1) ||
            ((targetSize.width as? Dimension.Pixels)?.px ?: -1) >
            ((defaultSize.width as? Dimension.Pixels)?.px ?: -1)
        ) {
            AnalyticsEvents.logResolveImageSize(AnalyticsEvents.ExportImageSize.DoubleScreenMaxDimension)
            defaultSize
        } else if (targetSize == size) {
            AnalyticsEvents.logResolveImageSize(AnalyticsEvents.ExportImageSize.Original)
            coil.size.Size.ORIGINAL
        } else {
            // Reached when the fallback was smaller than the requested size, or when no size was
            // given, in which case the result is the cap itself.
            AnalyticsEvents.logResolveImageSize(AnalyticsEvents.ExportImageSize.MaxSize)
            targetSize
        }
    }
}
