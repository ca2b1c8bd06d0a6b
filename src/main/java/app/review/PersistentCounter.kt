/*
 * Stores named integer counters in one private preferences file; both methods open it by the same
 * name, so a key incremented by one method is read back by the other.
 */
package app.review

import android.content.Context

// Counters kept in shared preferences, such as how often the review screen was opened.
object PersistentCounter {

    fun getCounter(context: Context, counterKey: String): Int {
        val sharedPrefs = context.getSharedPreferences(
            "persistentCounter_sharedPreferences",
            Context.MODE_PRIVATE
        )
        return sharedPrefs.getInt(counterKey, 0)
    }

    fun incrementCounter(context: Context, counterKey: String): Int {
        val sharedPrefs = context.getSharedPreferences(
            "persistentCounter_sharedPreferences",
            Context.MODE_PRIVATE
        )
        // A missing key counts as 0, so the first increment of a new key stores and returns 1.
        val count = sharedPrefs.getInt(counterKey, 0) + 1
        sharedPrefs.edit().putInt(counterKey, count).apply()
        return count
    }
}
