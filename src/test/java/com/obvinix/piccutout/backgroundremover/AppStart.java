package com.obvinix.piccutout.backgroundremover;

import android.app.Activity;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README), not a test: surefire runs it only when named (-Dtest=AppStart).
 * Starts the local stand-in server and the phone (Screens), then the app as the phone does (the
 * Application from the manifest, then the launcher activity), and prints each screen that comes on
 * top: its class and visible texts (and, with native graphics, a PNG). The setting
 * piccutout.start.taps (comma-separated steps, see Screens.tap) does a user's steps in turn.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  private static final long WAIT = Long.getLong("piccutout.start.wait", 3000);
  @Rule public final Screens.Server local = new Screens.Server();
  private int shots;
  private String lastToast;

  @Test
  public void start() throws Exception {
    Screens.showAfter = WAIT;
    Screens.onShow = this::print;
    try {
      Screens.launch();
      Screens.settle(WAIT);
      Screens.showTop();
      for (String step : System.getProperty("piccutout.start.taps", "").split(",")) {
        if (step.isBlank()) continue;
        System.out.println("-- tap " + step.trim());
        Screens.tap(step.trim());
        Screens.settle(WAIT);
        if (!Screens.showTop()) print(Screens.top());
      }
    } finally {
      Screens.onShow = null;
    }
  }

  private void print(Activity screen) {
    shots++;
    System.out.println("== screen " + screen.getClass().getName());
    for (String t : Screens.texts(screen)) System.out.println("   " + t.replace('\n', ' '));
    String toast = Screens.toast();
    if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
    lastToast = toast;
    if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) return;
    File file = new File("target/screens", shots + "-" + screen.getClass().getSimpleName() + ".png");
    try {
      Screens.png(screen, file);
      System.out.println("   (" + file + ")");
    } catch (java.io.IOException e) {
      System.out.println("   (no PNG: " + e + ")");
    }
  }
}
