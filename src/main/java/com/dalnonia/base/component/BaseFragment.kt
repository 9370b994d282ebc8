/*
 * Fragment version of the host contract: helper comes from the hosting BaseActivity, or is null
 * for any other host, while the main-looper Handler belongs to the fragment, and detaching also
 * detaches the host activity.
 */
package com.dalnonia.base.component

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import unnamed.ActivityHelper
import unnamed.HostContract

open class BaseFragment:Fragment(),HostContract {
    override fun helper(): ActivityHelper? {
        return (activity as? BaseActivity)?.helper()
    }
    var handler = Handler(Looper.getMainLooper());
    /**
     * With an activity, destroyed means finishing or destroyed; without one, it means no context
     * or not added.
     */
    override fun isHostDestroyed(): Boolean {
        if(activity!=null)
        {
            return  requireActivity().isFinishing||requireActivity().isDestroyed
        }

        return context==null||!isAdded
    }

    override fun uiHandler() = handler
    override fun onDetach() {
        super.onDetach()
        (activity as? BaseActivity)?.detachHost()
    }
}
