/*
 * Gives the current time in milliseconds by calling a stored function that defaults to
 * System.currentTimeMillis.
 */
package app.memory

internal object WallClock {
    private var millisSource: () -> Long = System::currentTimeMillis

    internal val currentMillis: Long get() = millisSource()
}
