package com.obvinix.piccutout.backgroundremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import java.util.List;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README), not a test: surefire runs it only when named (-Dtest=AppStart).
 * Starts the local stand-in server, then the app as the phone does (the Application from the
 * manifest, then the launcher activity), runs the main looper past each screen's timers, follows
 * the activity each screen starts and prints each screen's class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    LocalServer server = LocalServer.start();
    // the phone records the install time; Robolectric's package starts at 0 (1970)
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
        .firstInstallTime = System.currentTimeMillis();
    // and is on Wi-Fi; Robolectric's default network is a 2G mobile one
    PurchaseTest.wifi();
    try {
      Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
      Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
      for (int i = 0; screen != null && i < Integer.getInteger("piccutout.start.screens", 3); i++) {
        print(screen);
        Screens.settle(Long.getLong("piccutout.start.wait", 3000));
        print(screen);
        screen = Screens.next();
      }
    } finally {
      server.stop();
    }
  }

  private static void print(Activity screen) {
    List<String> texts = Screens.texts(screen);
    System.out.println("== screen " + screen.getClass().getName());
    for (String t : texts) System.out.println("   " + t);
  }
}
