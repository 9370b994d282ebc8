/*
 * Stand-in for Google Play Core (in-app update, not served): com.google.android.play.core.appupdate.AppUpdateManagerFactory.
 * The "store" is a setting: system property piccutout.store.versionCode (default: the installed
 * versionCode). An update is reported only when it is above the app's versionCode; its priority is
 * piccutout.store.updatePriority (default 0).
 */
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import com.google.android.play.core.tasks.Task;

public final class AppUpdateManagerFactory {
  private AppUpdateManagerFactory() {}

  public static AppUpdateManager create(Context context) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    return () -> {
      int installed;
      try {
        installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        installed = 0;
      }
      int store = Integer.getInteger("piccutout.store.versionCode", installed);
      int availability = store > installed ? AppUpdateInfo.UPDATE_AVAILABLE : AppUpdateInfo.UPDATE_NOT_AVAILABLE;
      return new Task<>(new AppUpdateInfo(store, availability, Integer.getInteger("piccutout.store.updatePriority", 0)));
    };
  }
}
