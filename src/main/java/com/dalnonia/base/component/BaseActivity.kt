/*
 * Wraps every subclass's content in one shared layout. onCreate sets up a title-less window with a
 * transparent status bar, installs R.layout.layout_activity and keeps its view_content
 * FrameLayout. The setContentView overloads then empty that frame and put the subclass's content
 * into it, so they work only after super.onCreate has run. The class also serves as a HostContract
 * host, with a lazily built ActivityHelper, a main-looper Handler, a destroyed check and a switch
 * that blocks touches, and it hands itself to HostHelper.detach in onDestroy.
 */
package com.dalnonia.base.component

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dalnonia.base.R
import unnamed.ActivityHelper
import unnamed.HostContract
import unnamed.HostHelper

open class BaseActivity:AppCompatActivity(),HostContract {
    override fun helper() = helper
    /**
     * The lazy delegate builds ActivityHelper on first access of helper, not while the activity is
     * being constructed.
     */
    private val lazyHelper: Lazy<ActivityHelper> = lazy { ActivityHelper(this@BaseActivity) }
    val helper: ActivityHelper by lazyHelper
    val handler = Handler(Looper.getMainLooper());
    fun detachHost() =
        HostHelper.detach(this)
    override fun isHostDestroyed() = isDestroyed
    override fun uiHandler() = handler

    // 阻断屏幕操作
    private var touchBlocked = false
    /**
     * Returns this so calls can be chained; while the flag is true, dispatchTouchEvent swallows
     * every touch.
     */
    fun setTouchBlocked(block: Boolean) = apply { touchBlocked = block }
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true reports the event as handled without dispatching it, so no view in the
        // window receives it.
        return if (touchBlocked) touchBlocked else super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        detachHost()
    }

    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        // 这行代码需要在setContentView之前添加
        window.requestFeature(Window.FEATURE_NO_TITLE)
        // statusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so older
        // devices keep their default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }//状态拦透明
        supportActionBar?.hide()
        super.onCreate(savedInstanceState);
        // Calls super directly because the overrides below go through resetContentView, which
        // would throw on the still-null contentFrame.
        super.setContentView(R.layout.layout_activity)
        contentFrame = findViewById<FrameLayout>(R.id.view_content)
        // The light-status-bar flag needs API 23, so older devices show base_space instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            findViewById<View>(R.id.base_space).visibility = View.VISIBLE
        } else {
            window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        };
    }

    private var contentFrame: FrameLayout? = null
    /**
     * Throws NullPointerException if called before onCreate has assigned contentFrame; it removes
     * old children without requesting an immediate layout pass.
     */
    fun resetContentView(): FrameLayout {
        contentFrame!!.removeAllViewsInLayout()
        return contentFrame!!
    }


    /**
     * Inflating with the frame as root attaches the layout to it, and onContentChanged sends the
     * notification the platform setContentView would send.
     */
    override fun setContentView(layoutResID: Int) {
        LayoutInflater.from(this)
            .inflate(layoutResID, resetContentView())
        onContentChanged()
    }
    override fun setContentView(view: View) {
        resetContentView().addView(view)
        onContentChanged()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        resetContentView().addView(view, params)
        onContentChanged()
    }
}
