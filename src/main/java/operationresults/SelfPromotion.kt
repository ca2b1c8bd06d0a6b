/*
 * Links a set of source package names to one target package, with drawable and string resource
 * ids.
 */
package operationresults

data class SelfPromotion(
    val fromPackage: Set<String>,
    val toPackage: String,
    val icon: Int,
    val text: Int
)
