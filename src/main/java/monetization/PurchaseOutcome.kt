/*
 * The four endings PurchaseProvider.purchase can report for a purchase flow.
 */
package monetization

/**
 * How a finished purchase flow ended.
 */
enum class PurchaseOutcome {
    SUCCESS,
    USER_CANCELLED,
    NOT_ENTITLED,
    UNKNOWN,
}
