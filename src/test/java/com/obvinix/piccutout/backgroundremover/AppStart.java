package com.obvinix.piccutout.backgroundremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.io.FileOutputStream;
import localserver.LocalServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * The start command (README), not a test: surefire runs it only when named (-Dtest=AppStart).
 * Starts the local stand-in server, then the app as the phone does (the Application from the
 * manifest, then the launcher activity), runs the main looper past each screen's timers, follows
 * the activities the app starts and prints each screen's class and visible texts. The setting
 * piccutout.start.taps (view id names, comma-separated) taps those views in turn, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  private static final long WAIT = Long.getLong("piccutout.start.wait", 3000);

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
      Activity screen = follow(Robolectric.buildActivity(launcher, launch).setup().get());
      for (String tap : System.getProperty("piccutout.start.taps", "").split(",")) {
        if (tap.isBlank()) continue;
        System.out.println("-- tap " + tap);
        find(screen, tap.trim()).performClick();
        screen = follow(screen);
      }
    } finally {
      server.stop();
    }
  }

  /** Waits on the screen, prints it, and goes on to each activity the app starts from it. */
  private static Activity follow(Activity screen) throws Exception {
    for (Activity next = screen; next != null; next = Screens.next()) {
      screen = next;
      Screens.settle(WAIT);
      System.out.println("== screen " + screen.getClass().getName());
      for (String t : Screens.texts(screen)) System.out.println("   " + t);
      if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) png(screen);
    }
    return screen;
  }

  /** With native graphics (x86_64: -Drobolectric.graphicsMode=NATIVE) the screen as a PNG in target/screens. */
  private static void png(Activity screen) throws Exception {
    View root = screen.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File("target/screens", (++shots) + "-" + screen.getClass().getSimpleName() + ".png");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   (" + file + ")");
  }

  private static int shots;

  /** The view with that id on the screen or in one of its showing dialogs. */
  private static View find(Activity screen, String idName) {
    int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
    View v = screen.findViewById(id);
    if (v == null && screen instanceof FragmentActivity) {
      for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
        Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
        if (d != null && d.isShowing() && d.findViewById(id) != null) v = d.findViewById(id);
      }
    }
    if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + screen.getClass().getName());
    return v;
  }
}
