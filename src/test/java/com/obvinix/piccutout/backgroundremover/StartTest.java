/*
 * Checks the first-run start. The application must be the app's own class, and the splash page
 * must show some text. Within 3000 ms the subscribe page must replace a finished splash, and that
 * page's binding root must sit inside the base layout's content frame.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Rule public final Screens.Server local = new Screens.Server();

  @Test
  public void firstInstallGoesFromSplashToTheSubscribePage() throws Exception {
    // Robolectric builds the application named in the manifest, so this checks the manifest points
    // at PicCutoutApp.
    assertTrue(RuntimeEnvironment.getApplication() instanceof PicCutoutApp);
    Activity splash = Screens.launch();
    assertEquals(SplashActivity.class, splash.getClass());
    assertTrue(Screens.texts(splash).size() > 0);
    InternalPurchaseActivity purchase = (InternalPurchaseActivity) Screens.await(InternalPurchaseActivity.class, 3000);
    // The splash must finish itself after handing over, not stay in the back stack.
    assertTrue(splash.isDestroyed());
    // a screen's content stands in the base layout's content frame
    assertEquals(purchase.findViewById(R.id.view_content), purchase.getBinding().getRoot().getParent());
  }
}
