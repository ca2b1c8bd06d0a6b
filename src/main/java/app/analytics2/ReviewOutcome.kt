/*
 * Names the outcomes of a review prompt with the strings analytics records.
 */
package app.analytics2

/**
 * What a review prompt did, as analytics names it.
 */
enum class ReviewOutcome(val value: String) {
    PLAY_IN_APP_ATTEMPT("play_in_app_attempt"),
    NOT_SHOWN("not_shown"),
    RATINGS_DIALOG("ratings_dialog"),
}
