/*
 * Cancels both the finished reveal animator and the group's scan animator, then runs the caller's
 * end callback; the other three callbacks do nothing.
 */
package com.obvinix.piccutout.backgroundremover.custom.scanImageView

import android.animation.Animator
import android.animation.ObjectAnimator

/**
 * 扫描动画结束 回调监听
 */
internal class AnimatorEndListener(
    private val animator: ObjectAnimator,
    private val group: ScanImageViewGroup,
    private val endEvent: () -> Unit
) :
    Animator.AnimatorListener {
    /**
     * The callback runs only after both cancels, so it sees no animator still moving the views.
     */
    override fun onAnimationEnd(animator: Animator) {
        this.animator.cancel()
        group.scanAnimator?.cancel()
        endEvent()
    }

    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
    override fun onAnimationStart(animator: Animator) {}
}
