/*
 * Adds view binding on top of BaseActivity. onCreate reads T from the concrete subclass's generic
 * superclass, calls T's static inflate(LayoutInflater) through reflection and passes the binding
 * root to the inherited setContentView, which places it in the shared content frame. It then makes
 * the navigation bar transparent. The other methods are window helpers for immersive status and
 * navigation bars and for looking up the status bar height.
 */
package com.dalnonia.base.component

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

open class BaseActivityVB<T : ViewBinding>  : BaseActivity() {
    /**
     * Reading binding before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Works only when the runtime class directly extends BaseActivityVB with a concrete type,
        // such as class A : BaseActivityVB<ActivityMainBinding>(); a further subclass of A has no
        // type argument here, and the cast fails.
        var type = javaClass.genericSuperclass
        var clazz = (type as ParameterizedType).actualTypeArguments[0] as Class<T>
        var method = clazz.getDeclaredMethod("inflate",LayoutInflater::class.java)
        // The receiver is null because the generated inflate is static.
        binding = method.invoke(null,layoutInflater) as T
        setContentView(binding.root)
        transparentNavBar()
    }
    /**
     * The assignment replaces all existing systemUiVisibility flags, and the optional callback
     * runs after the window changes.
     */
    fun immerseStatusBar(setTitleBar:(()->Unit)?=null)
    {
        window.statusBarColor = Color.TRANSPARENT;
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        setTitleBar?.invoke()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    fun transparentNavBar(callback:(()->Unit)?=null) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.navigationBarColor =Color.TRANSPARENT;
         callback?.invoke();
    }
    /**
     * Stops below API 16. On API 29 and above it turns off the contrast scrim that the system
     * would otherwise draw behind a transparent navigation bar.
     */
    @RequiresApi(16)
    fun applyNavBarStyle() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            return
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) window.isNavigationBarContrastEnforced =
            false
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = Color.TRANSPARENT
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 there is no navigationBarColor, so a translucent flag is added if
            // it is not already set.
            if ((window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) == 0) window.addFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }
        val rootView = window.decorView
        // ORs the new flags into the existing ones, so earlier flags such as light status bar
        // survive while content lays out behind both bars.
        rootView.systemUiVisibility = (rootView.systemUiVisibility
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
    /**
     * Looks up the framework dimen by name; getIdentifier gives 0 when it is absent, and the
     * method then returns 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId: Int =
            applicationContext.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = applicationContext.resources.getDimensionPixelSize(resourceId)
        }
return  result
    }
}
