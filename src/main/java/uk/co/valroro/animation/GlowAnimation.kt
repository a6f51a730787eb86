package uk.co.valroro.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

/**
 * Makes a view glow: its alpha pulses between full and faint until stopped.
 */
class GlowAnimation(private val view: View) {

    private val animator: ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.3f).apply {
        duration = 800
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
    }

    fun start() {
        if (!animator.isStarted) {
            animator.start()
        }
    }

    /**
     * Leaves the view fully opaque.
     */
    fun stop() {
        animator.cancel()
        view.alpha = 1f
    }
}
