package unnamed

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * Application base: sets up utilcode (Utils.getApp() for the util classes), then lets the app
 * start its libraries through initLibraries.
 */
abstract class BaseApplication : Application() {

    /** Library start-up; runs inside onCreate, after utilcode is ready. */
    protected open fun initLibraries() {}

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        initLibraries()
    }
}
