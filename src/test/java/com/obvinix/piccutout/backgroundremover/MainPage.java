package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.SplashActivity;
import org.robolectric.Robolectric;

/** Test helper: the app's own way to its main page on a first install. */
final class MainPage {
  private MainPage() {}

  /** Splash -> subscribe page -> its close icon -> the main page (with its dialogs shown). */
  static Activity open() throws Exception {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Screens.settle(2500);
    Activity purchase = Screens.next();
    purchase.findViewById(R.id.iv_close).performClick();
    Screens.settle(300);
    Activity main = Screens.next();
    assertEquals(MainActivity.class, main.getClass());
    Screens.settle(300);
    return main;
  }
}
