/*
 * Classifies a view's size in dp into width and height classes and pushes changes to a callback;
 * heights have no EXTRA_LARGE class.
 */
package app.window

import android.app.Activity
import android.view.View

/**
 * Width (or height) classes of a window, from phones to wide screens.
 */
enum class WindowSizeClass {
    COMPACT,
    MEDIUM,
    LARGE,
    EXTRA_LARGE,
}

data class WindowSize(val widthSizeClass: WindowSizeClass, val heightSizeClass: WindowSizeClass)

/**
 * Reports the window size class of [view]'s size now and whenever it changes: widths under 600dp
 * are compact, under 840dp medium, under 1200dp large; heights under 480dp compact, under 900dp
 * medium.
 */
class WindowSizeObserver(activity: Activity, private val view: View, private val onChange: (WindowSize) -> Unit) {
    private val density = activity.resources.displayMetrics.density
    private var last: WindowSize? = null

    init {
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> report() }
        // Before the first layout the width is 0, so the first report waits for the layout
        // listener.
        if (view.width > 0) report()
    }

    private fun report() {
        // Pixels over density give dp: 1080 by 2340 px at density 2.625 is about 411 by 891 dp, so
        // COMPACT by MEDIUM.
        val width = view.width / density
        val height = view.height / density
        val size = WindowSize(
            when {
                width < 600 -> WindowSizeClass.COMPACT
                width < 840 -> WindowSizeClass.MEDIUM
                width < 1200 -> WindowSizeClass.LARGE
                else -> WindowSizeClass.EXTRA_LARGE
            },
            when {
                height < 480 -> WindowSizeClass.COMPACT
                height < 900 -> WindowSizeClass.MEDIUM
                else -> WindowSizeClass.LARGE
            },
        )
        // Layout passes that keep both classes send nothing.
        if (size != last) {
            last = size
            onChange(size)
        }
    }
}
