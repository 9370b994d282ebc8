/*
 * Fills every Animator.AnimatorListener callback with an empty body, for attaching where a
 * listener is required but no reaction is wanted.
 */
package com.obvinix.piccutout.backgroundremover.custom.scanImageView

import android.animation.Animator

/**
 * 监听器，重写的空方法
 */
internal class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
