/* Stand-in for Google Play Core (in-app update, not served): com.google.android.play.core.appupdate.AppUpdateInfo. */
package com.google.android.play.core.appupdate;

/**
 * Only three of the library's values are kept; install status, staleness and the update-type
 * checks are missing.
 */
public class AppUpdateInfo {
  /** UpdateAvailability values of the real library. */
  public static final int UPDATE_NOT_AVAILABLE = 1;
  public static final int UPDATE_AVAILABLE = 2;

  private final int availableVersionCode;
  private final int updateAvailability;
  private final int updatePriority;

  AppUpdateInfo(int availableVersionCode, int updateAvailability, int updatePriority) {
    this.availableVersionCode = availableVersionCode;
    this.updateAvailability = updateAvailability;
    this.updatePriority = updatePriority;
  }

  public int availableVersionCode() {
    return availableVersionCode;
  }

  public int updateAvailability() {
    return updateAvailability;
  }

  public int updatePriority() {
    return updatePriority;
  }
}
