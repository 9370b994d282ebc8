/*
 * Builds and shows a dialog fragment whose settings all sit in one Controller. Builder fills
 * Controller.Params, build() applies them to a new dialog's controller, and show() adds the
 * fragment with the fragment manager held there. Each getter override reads from the controller,
 * which is saved in onSaveInstanceState and read back in onCreate after recreation.
 */
package com.dalnonia.base.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

class BaseDialog : AbsDialogFragment() {

	class Builder(activity: FragmentActivity) {

		/**
		 * The fragment manager is taken from the activity when the builder is made, so show()
		 * needs no activity later.
		 */
		private var controller = Controller.Params().apply { setFragmentManager(activity.supportFragmentManager) }

		fun setAnimation(value: Int): Builder {
			controller.setAnimation(value)
			return this
		}

		fun setDimAmount(value: Float): Builder {
			controller.setDimAmount(value)
			return this
		}

		fun setCancelable(value: Boolean): Builder {
			controller.setCancelable(value)
			return this
		}

		fun setKeyListener(value: DialogInterface.OnKeyListener): Builder {
			controller.setKeyListener(value)
			return this
		}

		fun setCustomView(value: View): Builder {
			controller.setCustomView(value)
			return this
		}

		/**
		 * Each call makes a new dialog and applies the builder's current params to that dialog's
		 * controller.
		 */
		fun build(): BaseDialog {
			val dialog = BaseDialog()
			controller.applyTo(dialog.controller)
			return dialog
		}
	}

	private val bundleKey = "Controller"

	private var controller = Controller()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Restore the controller saved in onSaveInstanceState
		savedInstanceState?.run {
			// This assumes the bundle holds the controller saved under bundleKey; a missing entry
			// throws here.
			controller = getParcelable(bundleKey)!!
		}
	}

	override fun getLayoutRes() = controller.layoutRes

	override fun getAnimation(): Int = controller.animation

	override fun getDimAmount(): Float = controller.dimAmount

	override fun isCancelable(): Boolean = controller.isCancelable

	override fun getCustomView(): View? = controller.customView

	override fun getKeyListener(): DialogInterface.OnKeyListener? = controller.keyListener

	fun show(): BaseDialog {
		try {
			// A missing fragment manager throws here and is caught below, so show() only prints
			// the trace and returns the dialog without showing it.
			val fragmentManager = controller.fragmentManager!!
			fragmentManager.beginTransaction()
					.add(this, controller.tag)
					.commitAllowingStateLoss()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return this
	}

	override fun onSaveInstanceState(outState: Bundle) {
		outState.putParcelable(bundleKey, controller)
		super.onSaveInstanceState(outState)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		dialog?.window?.attributes?.apply {
			this.windowAnimations = 0
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		controller.dismissListener?.onDismiss(dialog)
	}

	override fun getGravity(): Int = controller.gravity

	override fun getWidth(): Int = controller.width

	override fun getHeight(): Int = controller.height

	override fun getEnterAnimation(): Int = controller.enterAnimation

	override fun getPadding(): Int = controller.padding
}
