/*
 * Defines two cross-promotions and exposes them in a list. Each promotion names the packages it
 * appears in and the package it advertises.
 */
package operationresults

import com.pierfrancescosoffritti.flipper.R

private val compressImagePromo = SelfPromotion(
    fromPackage = setOf("com.samplestudio.flipper"),
    toPackage = "com.sstudio.compress.image",
    icon = R.drawable.compress_image_icon,
    text = R.string.compress_image_promo_text
)

private val compressVideoPromo = SelfPromotion(
    fromPackage = setOf(
        "com.sstudio.compress.image",
        "com.sstudio.jpgconverter",
        "com.sstudio.convertimage"
    ),
    toPackage = "com.sstudio.compress.video",
    icon = R.drawable.compress_video_icon,
    text = R.string.compress_video_promo_text
)

/**
 * The list order follows the declarations, so the image promotion comes before the video
 * promotion.
 */
val promotions = listOf(compressImagePromo, compressVideoPromo)
