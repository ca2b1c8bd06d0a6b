/*
 * Result of a media write that was skipped or failed, with a reason defaulting to UNKNOWN.
 */
package app.media

sealed class WriteResult {
    data class Failure(val reason: FailureReason = FailureReason.UNKNOWN): WriteResult()
    object Skipped: WriteResult()
    enum class FailureReason {
        UNKNOWN, NO_ACCESS
    }
}
