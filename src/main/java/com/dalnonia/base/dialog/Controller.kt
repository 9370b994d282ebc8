/*
 * Holds the settings of one dialog and carries its plain values through a Parcel. A builder fills
 * a Params, and applyTo copies each of the fourteen fields into the dialog's own Controller. The
 * parcel constructor and writeToParcel then keep the numbers, the flag and the tag across state
 * saving, in one fixed order.
 */
package com.dalnonia.base.dialog

import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager

/**
 * Everything a BaseDialog shows. Only the plain values survive parcelling (state saving); the
 * fragment manager, views and listeners do not.
 */
class Controller() : Parcelable {
	var fragmentManager: FragmentManager? = null
	var layoutRes = 0
	var animation = 0
	var enterAnimation = 0
	var dimAmount = 0.5f
	var isCancelable = true
	var gravity = Gravity.CENTER
	var width = ViewGroup.LayoutParams.MATCH_PARENT
	var height = ViewGroup.LayoutParams.WRAP_CONTENT
	var padding = 0
	var tag = "BaseDialog"
	var customView: View? = null
	var keyListener: DialogInterface.OnKeyListener? = null
	var dismissListener: DialogInterface.OnDismissListener? = null

	/**
	 * Reads in exactly the order writeToParcel writes: ints, a float, the flag as an int, more
	 * ints, then the tag. Changing the order on one side alone shifts every later value.
	 */
	constructor(parcel: Parcel) : this() {
		layoutRes = parcel.readInt()
		animation = parcel.readInt()
		enterAnimation = parcel.readInt()
		dimAmount = parcel.readFloat()
		// Any non-zero int counts as true; writeToParcel only writes 1 or 0.
		isCancelable = parcel.readInt() != 0
		gravity = parcel.readInt()
		width = parcel.readInt()
		height = parcel.readInt()
		padding = parcel.readInt()
		// A null string keeps the default tag "BaseDialog".
		tag = parcel.readString() ?: tag
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(layoutRes)
		dest.writeInt(animation)
		dest.writeInt(enterAnimation)
		dest.writeFloat(dimAmount)
		dest.writeInt(if (isCancelable) 1 else 0)
		dest.writeInt(gravity)
		dest.writeInt(width)
		dest.writeInt(height)
		dest.writeInt(padding)
		dest.writeString(tag)
	}

	/**
	 * 0 means no file descriptors are written.
	 */
	override fun describeContents() = 0

	/**
	 * Naming the companion CREATOR gives Android the static CREATOR field it looks up to rebuild a
	 * Controller from a Parcel.
	 */
	companion object CREATOR : Parcelable.Creator<Controller> {
		override fun createFromParcel(parcel: Parcel) = Controller(parcel)
		override fun newArray(size: Int) = arrayOfNulls<Controller>(size)
	}

	/** What a builder collects; applyTo hands it to the dialog's controller. */
	class Params {
		/**
		 * A private Controller serves as the store, so the defaults match a fresh Controller.
		 * Fields without a setter here keep those defaults through applyTo.
		 */
		private val values = Controller()

		fun setFragmentManager(value: FragmentManager) { values.fragmentManager = value }
		fun setAnimation(value: Int) { values.animation = value }
		fun setDimAmount(value: Float) { values.dimAmount = value }
		fun setCancelable(value: Boolean) { values.isCancelable = value }
		fun setKeyListener(value: DialogInterface.OnKeyListener) { values.keyListener = value }
		fun setCustomView(value: View) { values.customView = value }

		/**
		 * Overwrites every field of controller, views and listeners included, so anything set on
		 * it earlier is replaced.
		 */
		fun applyTo(controller: Controller) {
			controller.fragmentManager = values.fragmentManager
			controller.layoutRes = values.layoutRes
			controller.animation = values.animation
			controller.enterAnimation = values.enterAnimation
			controller.dimAmount = values.dimAmount
			controller.isCancelable = values.isCancelable
			controller.gravity = values.gravity
			controller.width = values.width
			controller.height = values.height
			controller.padding = values.padding
			controller.tag = values.tag
			controller.customView = values.customView
			controller.keyListener = values.keyListener
			controller.dismissListener = values.dismissListener
		}
	}
}
