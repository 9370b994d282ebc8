package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.SplashActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Rule public final Screens.Server local = new Screens.Server();

  @Test
  public void firstInstallGoesFromSplashToTheSubscribePage() throws Exception {
    assertTrue(RuntimeEnvironment.getApplication() instanceof PicCutoutApp);
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    assertTrue(Screens.texts(splash).size() > 0);
    Screens.settle(2500);
    assertTrue(splash.isFinishing());
    assertEquals(InternalPurchaseActivity.class, Screens.next().getClass());
  }
}
