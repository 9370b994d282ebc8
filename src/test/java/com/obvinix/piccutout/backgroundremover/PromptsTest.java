/*
 * Checks the main page's prompts by moving the package's first-install time and setting the store
 * version property. A day-old install shows the rating dialog: two stars lead to the feedback page
 * and five stars to the store page. Version 115 brings an update dialog whose button opens the
 * store app, while 114 on install day leaves only the activity window.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import com.obvinix.piccutout.backgroundremover.activity.UserFeedbackActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt (from the day after install, once) and the update prompt on the main page. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
  @Rule public final Screens.Server local = new Screens.Server();
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    // JUnit runs this after the rule's before(), so it works on the phone that Screens.phone has
    // just reset.
    MainPage.newInstallPrefs();
  }

  @After
  public void tearDown() {
    // System properties live for the whole JVM, so without this the version would reach later
    // tests.
    System.clearProperty("piccutout.store.versionCode");
  }

  private void installedDaysAgo(int days) {
    // Screens.phone set this to now; the long literal keeps the product in long, so 1 day moves it
    // back by 86,400,000 ms.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
        System.currentTimeMillis() - days * 86_400_000L;
  }

  private void rate(Dialog dialog, int stars) {
    ViewGroup bar = dialog.findViewById(R.id.arb_rating);
    // The bar's children are zero-based stars, so two stars touches child 1 at its centre.
    Screens.touch(bar.getChildAt(stars - 1));
    Screens.settle(100);
    Screens.tap("tv_go");
    assertFalse(dialog.isShowing());
  }

  @Test
  public void theDayAfterInstallTwoStarsOpenFeedbackOnceOnly() throws Exception {
    installedDaysAgo(1);
    MainPage.open();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    rate(dialog, 2);
    assertEquals(UserFeedbackActivity.class, Screens.top().getClass());
    // once only: the next start's main page shows no rating dialog
    Screens.tap("back");
    Screens.tap("back");
    // The first back closes the feedback page and the second closes the main page, leaving the
    // task empty.
    assertTrue(Screens.top() == null);
    assertEquals(null, Screens.find(MainPage.open(), R.id.arb_rating, 1));
  }

  @Test
  public void fiveStarsOpenTheStorePage() throws Exception {
    installedDaysAgo(1);
    MainPage.open();
    rate(ShadowDialog.getLatestDialog(), 5);
    // Intents aimed outside the app are recorded oldest first, so the last one is what the rating
    // sent.
    Intent store = Screens.outside.get(Screens.outside.size() - 1);
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
  }

  @Test
  public void newerStoreVersionShowsUpdateDialogThatOpensTheStore() throws Exception {
    System.setProperty("piccutout.store.versionCode", "115");
    installedDaysAgo(0);
    MainPage.open();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    Screens.tap("tv_updata");
    assertFalse(dialog.isShowing());
    Intent store = Screens.outside.get(Screens.outside.size() - 1);
    assertEquals("com.android.vending", store.getPackage());
    assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
  }

  @Test
  public void onInstallDayWithoutNewerVersionNoDialog() throws Exception {
    System.setProperty("piccutout.store.versionCode", "114");
    installedDaysAgo(0);
    assertEquals(1, Screens.windows(MainPage.open()).size());
  }
}
