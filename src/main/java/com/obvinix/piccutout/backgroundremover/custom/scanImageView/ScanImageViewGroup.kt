/*
 * Stacks three child ImageViews (the picture, a scan line and a tilted fringe strip) and moves
 * them with reflection-driven ObjectAnimators. startScanning runs the "Scan" property back and
 * forth forever through setScan, which shifts and tilts the line and fringe. startReveal hooks the
 * scan animator so that at its next reversal the scan becomes a single pass, while a "MoveBg"
 * animator drives setMoveBg to redraw the picture as cutout above a moving edge and source below
 * it. setImage must run before the reveal, since setMoveBg reads sourceBitmap, and revealEnd
 * carries a reveal request made before any scan animator exists.
 */
package com.obvinix.piccutout.backgroundremover.custom.scanImageView

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.Keep
import com.obvinix.piccutout.backgroundremover.R
import unnamed.EaseInOutCubicInterpolator

/**
 * 扫描动画容器类
 */
class ScanImageViewGroup constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Milliseconds per scan sweep; the reveal pass uses the same length.
     */
    private var duration = 1500L
    private var cutoutBitmap: Bitmap? = null
    private var sourceBitmap: Bitmap? = null
    private val imageView: ImageView = ImageView(context)
    private val scanLineView: ImageView = ImageView(context)
    private val fringeView: ImageView = ImageView(context)
    private var scanLineBitmap: Bitmap =
        BitmapFactory.decodeResource(resources, R.mipmap.cutout_scan_load_line)
    private var scanLineBgBitmap: Bitmap
    /**
     * Internal so AnimatorEndListener can cancel it when the reveal ends.
     */
    internal var scanAnimator: ObjectAnimator? = null

    init {
        // 初始化扫描背景图片并缩放高度
        val decodeResource = BitmapFactory.decodeResource(resources, R.mipmap.cutout_scan_load_line_bg)
        // Keeps the decoded width but squeezes the fringe strip to 30 px high.
        scanLineBgBitmap = Bitmap.createScaledBitmap(decodeResource, decodeResource.width, 30, true)
        addView(imageView)
        addView(scanLineView)
        addView(fringeView)
    }

    /**
     * Holds a reveal callback still waiting for a scan animator; cleared once the reveal actually
     * begins.
     */
    private var revealEnd: (() -> Unit)? = null

    /**
     * Hooks the current scanAnimator; a reveal asked for before the scan runs is hooked again by
     * startScanning.
     */
    fun startReveal(cutoutBitmap: Bitmap, endEvent: () -> Unit) {
        this.cutoutBitmap = cutoutBitmap
        revealEnd = endEvent
        scanAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            // Fires when the infinite scan reverses, which is where the looping sweep turns into
            // the one-shot reveal.
            override fun onAnimationRepeat(animator: Animator) {
                // Cleared first so a later startScanning does not hook a second reveal.
                revealEnd = null
                // 扫描动画停止并重新播放
                scanAnimator?.end()
                // With repeatCount 0, the restarted scan makes one pass of the set duration
                // alongside moveBgAnimator.
                scanAnimator?.repeatCount = 0
                scanAnimator?.duration = duration
                // "MoveBg" resolves to setMoveBg, stepping top from 0 to the view height.
                val moveBgAnimator = ObjectAnimator.ofInt(this@ScanImageViewGroup, "MoveBg", 0, height)
                moveBgAnimator.interpolator = EaseInOutCubicInterpolator()
                moveBgAnimator.repeatCount = 0
                moveBgAnimator.duration = duration
                moveBgAnimator.addListener(
                    AnimatorEndListener(
                moveBgAnimator, this@ScanImageViewGroup, endEvent
                )
                )
                moveBgAnimator.start()
                scanAnimator?.start()
            }

            override fun onAnimationEnd(animator: Animator) {}
        })
    }

    // 开始扫描
    fun startScanning() {
        scanAnimator?.cancel()
        // "Scan" resolves to setScan; with height 800 and a 40 px line the offset runs 0 to 760,
        // and REVERSE brings it back each cycle.
        val animator = ObjectAnimator.ofInt(this, "Scan", 0, height - scanLineView.height)
        animator.interpolator = EaseInOutCubicInterpolator()
        animator.duration = duration
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        animator.addListener(NoOpAnimatorListener())
        scanAnimator = animator
        if (animator.isStarted) {
            scanAnimator?.start()
        }
        // cutoutBitmap was stored by the same startReveal call that set revealEnd, so it is
        // present here.
        revealEnd?.let { startReveal(cutoutBitmap!!, it) }
    }

     // 显示扫描前原图

    fun setImage(bitmap: Bitmap) {
        imageView.adjustViewBounds = true
        imageView.setImageBitmap(bitmap)
        this.sourceBitmap = bitmap
        scanLineView.setImageBitmap(scanLineBitmap)
        scanLineView.scaleType = ImageView.ScaleType.CENTER_CROP
        // 扫描容器的大小与图片一致
        scanLineView.layoutParams.width = bitmap.width
        scanLineView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        fringeView.setImageBitmap(scanLineBgBitmap)
        fringeView.scaleType = ImageView.ScaleType.CENTER_CROP
        fringeView.layoutParams.width = bitmap.width
        fringeView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    // 向下扫描动画
    @Keep
    @Suppress("UNUSED")
    fun setMoveBg(top: Int) {
        // Each frame allocates a view-sized bitmap, paints the cutout over all of it, then the
        // source only from row top down; with height 800 and top 200, rows 0 to 199 show the
        // cutout and 200 to 799 the source.
        cutoutBitmap?.let {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val source = Rect(0, 0, width, height)
            val destination = Rect(source)
            destination.set(0, top, width, height)
            canvas.drawBitmap(it, source, source, null)
            canvas.drawBitmap(sourceBitmap!!, destination, destination, null)
            // setImage also rebinds the line and fringe images and widths on every frame.
            setImage(bitmap)
        }
    }

    @Keep
    @Suppress("UNUSED")
    fun setScan(offset: Int) {
        scanLineView.translationY = offset.toFloat()
        // f is the line's fraction of the view height; at offset 400 of 800, f is 0.5 and the
        // fringe tilts to -90 degrees, ranging from -30 at the top toward -150 at the bottom.
        val f = offset.toFloat() / height
        fringeView.pivotX = scanLineBgBitmap.width / 2.0f
        fringeView.rotationX = -(30.0f + 120.0f * f)
        fringeView.translationY = offset.toFloat()
    }
}
