/*
 * Shares Kotlin's default Random so the app draws from one instance.
 */
package app.util

import kotlin.random.Random

/**
 * The app's source of random numbers.
 */
object RandomGenerator {
    val random: Random = Random.Default
}
