package operationresults

import resources.DialogType
import resources.Strings

/**
 * fromPackage lists the packages this promotion applies to; toPackage is the one promoted.
 */
private val compressImagePromo = SelfPromotion(
    fromPackage = setOf("com.samplestudio.flipper"),
    toPackage = "com.sstudio.compress.image",
    icon = DialogType.compressImageIcon,
    text = Strings.compressImagePromoText
)

/**
 * The image compressor appears here as a source while being the target of the promotion above.
 */
private val compressVideoPromo = SelfPromotion(
    fromPackage = setOf(
        "com.sstudio.compress.image",
        "com.sstudio.jpgconverter",
        "com.sstudio.convertimage"
    ),
    toPackage = "com.sstudio.compress.video",
    icon = DialogType.compressVideoIcon,
    text = Strings.compressVideoPromoText
)

/**
 * List order is kept as written: the image promotion first.
 */
val promotions = listOf(compressImagePromo, compressVideoPromo)
