/*
 * Stores the user's rating and the time the rating was finished under separate keys, so either can
 * exist without the other; writes use apply, which returns before the disk write.
 */
package app.review

import android.content.Context

/**
 * The user's rating and when it was given, kept in shared preferences.
 */
object ReviewState {
    private const val RATING_KEY = "rating"
    private const val RATING_TIME_KEY = "rating_time_millis"

    private fun preferences(context: Context) =
        context.getSharedPreferences("reviewState_sharedPreferences", Context.MODE_PRIVATE)

    fun recordRating(context: Context, rating: Int) {
        preferences(context).edit().putInt(RATING_KEY, rating).apply()
    }

    fun markRatingDone(context: Context) {
        preferences(context).edit().putLong(RATING_TIME_KEY, System.currentTimeMillis()).apply()
    }

    /**
     * The contains check tells "never rated" apart from a stored 0; the 0 default is never
     * returned.
     */
    fun getStoredRating(context: Context): Int? =
        preferences(context).run { if (contains(RATING_KEY)) getInt(RATING_KEY, 0) else null }

    fun getLastPromptMillis(context: Context): Long? =
        preferences(context).run { if (contains(RATING_TIME_KEY)) getLong(RATING_TIME_KEY, 0) else null }
}
