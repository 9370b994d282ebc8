/* Stand-in for Google Play Core (in-app update, not served): com.google.android.play.core.appupdate.AppUpdateManager. */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
  Task<AppUpdateInfo> getAppUpdateInfo();
}
