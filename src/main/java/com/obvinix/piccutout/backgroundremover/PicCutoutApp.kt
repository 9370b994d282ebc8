/*
 * Application subclass that prepares the process. attachBaseContext installs MultiDex, and
 * initLibraries passes this instance to EngineHolder. onCreate publishes the instance, configures
 * logging and creates a device id on first launch. It then caps the available image size by the
 * GPU's maximum texture size, counts the run and initializes the API config.
 */
package com.obvinix.piccutout.backgroundremover

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import unnamed.ApiConfig
import unnamed.BaseApplication
import unnamed.DeviceIdManager
import unnamed.EngineHolder
import unnamed.GlUtils
import unnamed.ScoringPrefs
import unnamed.SizeConfigs

class PicCutoutApp : BaseApplication() {

    companion object {

        /**
         * Assigned in onCreate and null before then; only this class can assign it.
         */
        var application: Application? = null
            private set
    }

    private val maxTextureLimit = 5000

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base.applicationContext)
    }

    override fun initLibraries() {
        EngineHolder.init(this)
    }

    override fun onCreate() {
        super.onCreate()
        application = this

        val config = LogUtils.getConfig()
        config.setLogSwitch(true)
        config.setConsoleSwitch(true)
        // Logs go to logcat only, because file logging is off.
        config.setLog2FileSwitch(false)
        config.setSaveDays(5)
        config.setGlobalTag("1.1.4")
        LogUtils.d("LauncherApp")
        LogUtils.d("LauncherApp Language Type " + LanguageUtils.getSystemLanguage())

        // 初始化设备ID
        // A new id is generated only while the stored value is -1, so an existing id survives
        // later launches.
        if (DeviceIdManager.deviceId == -1L) {
            DeviceIdManager.generateDeviceId()
        }

        val maxTextureSize = GlUtils.queryMaxTextureSize()
        LogUtils.d("maxTextureSize: $maxTextureSize")
        // Takes the smaller of the reported size and the limit: a GPU reporting 4096 gives 4096,
        // while one reporting 8192 gives 5000.
        if (maxTextureSize < maxTextureLimit) {
            SizeConfigs.getInstance()
                .setMaxAvailableSize(maxTextureSize)
        } else {
            SizeConfigs.getInstance()
                .setMaxAvailableSize(maxTextureLimit)
        }

        // Runs on every process start, so the count grows once per launch.
        ScoringPrefs.incrementNumberOfRuns()

        ApiConfig.init()
    }
}
