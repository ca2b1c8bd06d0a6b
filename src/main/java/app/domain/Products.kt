/*
 * Describes the store's products: purchase periods, an owned product, an offered one, and the set
 * offered per period.
 */
package app.domain

/**
 * How long a purchase lasts.
 */
enum class Period {
    WEEKLY,
    MONTHLY,
    ANNUAL,
    LIFETIME,
}

/**
 * A product the user owns.
 */
interface Product {
    val productId: String
}

/**
 * A product on sale, with its price in micros and the store's formatted price.
 */
interface ProductDetailsItem {
    val productId: String
    /**
     * Micros are millionths of the currency unit: 4.99 is stored as 4990000.
     */
    val price: Long
    val formattedPrice: String
    val isIntroductory: Boolean
}

/**
 * The products on sale, one per period (null where none is offered).
 */
interface ProductSource {
    val monthly: ProductDetailsItem?
    val weekly: ProductDetailsItem?
    val annual: ProductDetailsItem?
    val lifetime: ProductDetailsItem?
}
