package app.core

import android.content.SharedPreferences

const val MAIN_SCREEN_TUTORIAL_PREF_KEY = "main_screen_tutorial_key"

fun SharedPreferences.hasTutorialFlag(key: String = MAIN_SCREEN_TUTORIAL_PREF_KEY): Boolean = getBoolean(key, false)

/**
 * Only ever writes true, and hasTutorialFlag reports false until this has run.
 */
fun SharedPreferences.setTutorialFlag(key: String = MAIN_SCREEN_TUTORIAL_PREF_KEY) {
    edit().putBoolean(key, true).apply()
}
