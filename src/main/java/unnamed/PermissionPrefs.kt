/*
 * Keeps, in the private "Permission" preferences, whether camera and write permission were already
 * requested. The mark methods set the flags that the is methods read, which default to false.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.obvinix.piccutout.backgroundremover.PicCutoutApp

object PermissionPrefs {
    /**
     * Looked up once, when the object is first used; it stays null if no application exists then.
     */
    private var prefs: SharedPreferences? = PicCutoutApp.application?.getSharedPreferences("Permission", Context.MODE_PRIVATE)
    fun isCameraRequested():Boolean{
        return prefs?.getBoolean("IsNotFirstRequestCameraPermission",false)!!
    }
    fun isWriteRequested():Boolean{
        return prefs?.getBoolean("IsNotFirstRequestWRPermission",false)!!
    }
    fun markCameraRequested(){
        prefs?.edit()?.putBoolean("IsNotFirstRequestCameraPermission",true)?.apply()
    }
    fun markWriteRequested(){
        prefs?.edit()?.putBoolean("IsNotFirstRequestWRPermission",true)?.apply()
    }
}
