package com.dalnonia.base.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment

/**
 * Dialog fragment whose content and window come from the hooks below: the custom view (or the
 * layout resource), window animation, dim, gravity, size, padding, cancelability, key listener and
 * an enter animation played on the content.
 */
abstract class AbsDialogFragment : DialogFragment() {

	protected abstract fun getLayoutRes(): Int

	protected open fun getCustomView(): View? = null

	/** Window animation style; 0 keeps the theme's. */
	protected open fun getAnimation(): Int = 0

	/** View animation played on the content when the dialog starts; 0 plays none. */
	protected open fun getEnterAnimation(): Int = 0

	protected open fun getDimAmount(): Float = 0.5f

	protected open fun getKeyListener(): DialogInterface.OnKeyListener? = null

	protected open fun getGravity(): Int = Gravity.CENTER

	/** Window width: a size in px, or MATCH_PARENT / WRAP_CONTENT. */
	protected open fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

	protected open fun getHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

	protected open fun getPadding(): Int = 0

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = getCustomView()
		if (view != null) {
			// A view shown by an earlier dialog is still attached to that dialog's window.
			(view.parent as? ViewGroup)?.removeView(view)
			return view
		}
		return if (getLayoutRes() != 0) inflater.inflate(getLayoutRes(), container, false) else null
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		if (getAnimation() != 0) dialog?.window?.setWindowAnimations(getAnimation())
	}

	override fun onStart() {
		super.onStart()
		val dialog = dialog ?: return
		setCancelable(isCancelable())
		dialog.setCanceledOnTouchOutside(isCancelable())
		dialog.setOnKeyListener(getKeyListener())
		dialog.window?.apply {
			setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			decorView.setPadding(getPadding(), getPadding(), getPadding(), getPadding())
			attributes = attributes.also {
				it.dimAmount = getDimAmount()
				it.gravity = getGravity()
				it.width = getWidth()
				it.height = getHeight()
			}
		}
		if (getEnterAnimation() != 0) view?.startAnimation(AnimationUtils.loadAnimation(requireContext(), getEnterAnimation()))
	}
}
