package app.galrerex

/**
 * What premium gives, as the paywall lists it.
 */
fun listPremiumFeatures(): List<String> = listOf(
    "No ads on any screen",
    "No ad after saving",
    "Support the app's development",
)
