/*
 * Fades a list of views in or out on the main thread and returns a deferred that callers await to
 * learn when the fade has ended. A single ValueAnimator drives every view, so all of them share
 * the same alpha on each frame.
 */
package com.meldenex.core.monetization.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AlphaAnimator {
    suspend fun animateAlpha(
        views: List<View>,
        fadeIn: Boolean,
        duration: Long
    ): CompletableDeferred<Unit> {
        return runAlphaAnimation(views, fadeIn, duration)
    }

    private suspend fun runAlphaAnimation(
        views: List<View>,
        fadeIn: Boolean,
        duration: Long
    ): CompletableDeferred<Unit> {
        // Completed when the animation ends.
        val deferredFade = CompletableDeferred<Unit>()

        // Animators must be set up and started on the main thread. withContext suspends only until
        // start() runs, not until the fade ends.
        withContext(Dispatchers.Main) {
            // The start value is forced: a fade-in jumps to alpha 0 first even if the view was
            // already visible.
            ValueAnimator.ofFloat(
                if (fadeIn) 0f else 1f,
                if (fadeIn) 1f else 0f
            ).apply {
                this.duration = duration
                addUpdateListener { animator -> applyAlpha(views, animator) }
                addListener(object : AnimatorListenerAdapter() {
                    // onAnimationEnd also runs after a cancel, so awaiting callers are released
                    // then too.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        deferredFade.complete(Unit)
                    }
                })
                start()
            }
        }

        // This is returned while the animation may still be running; callers await() it for the
        // end.
        return deferredFade
    }

    private fun applyAlpha(views: List<View>, animator: ValueAnimator) {
        val value: Float = animator.animatedValue as Float

        views.forEach {
            it.alpha = value
        }
    }
}
