/*
 * Drives the main page through Screens against the local server that the rule starts. The first
 * test checks the served titles, the first-run guide, and that the setting and VIP icons open
 * their pages. The second opens one category's full list. The third starts with the server stopped
 * and expects the error text, then restarts the server and retries.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.AllTempActivity;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.SettingActivity;
import java.util.Arrays;
import java.util.List;
import localserver.LocalServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
  /**
   * Starts a fresh LocalServer and resets the phone before each test, then destroys the task's
   * screens and stops whatever server this field holds.
   */
  @Rule public final Screens.Server local = new Screens.Server();

  @Test
  public void mainPageListsTheServedCategoriesAndItsIconsOpenTheirPages() throws Exception {
    Activity main = MainPage.open();
    List<String> texts = Screens.texts(main);
    for (String t : new String[] {"Portrait", "Product", "Blue Studio", "Sunset Frame", "White Shelf", "Marble Table"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
    assertTrue("first-run guide " + texts, texts.contains("Got it"));
    // The guide's window is on top, and taps search only the top window, so the guide must close
    // before the icons can be reached.
    Screens.tap("btn_got_it");
    Screens.tap("iv_setting");
    assertEquals(SettingActivity.class, Screens.top().getClass());
    Screens.tap("back");
    // The same instance is compared, so the setting page closed and the main page resumed rather
    // than being rebuilt.
    assertEquals(main, Screens.top());
    Screens.tap("iv_home_vip");
    assertEquals(InternalPurchaseActivity.class, Screens.top().getClass());
  }

  @Test
  public void categoryAllOpensThatCategoryInAllTempActivity() throws Exception {
    MainPage.open();
    Screens.tap("btn_got_it");
    // The "#2" picks the second shown view with this id, counted depth-first; the assertions below
    // expect Product's titles.
    Screens.tap("tv_category_all#2");
    Activity allTemp = Screens.await(AllTempActivity.class, 1000);
    assertEquals(AllTempActivity.class, allTemp.getClass());
    Screens.settle(1000);
    List<String> texts = Screens.texts(allTemp);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Product", "White Shelf", "Marble Table")));
    assertFalse(texts.toString(), texts.contains("Blue Studio"));
  }

  @Test
  public void serverDownShowsTheErrorPageAndRetryLoadsTheCatalogue() throws Exception {
    local.server.stop();
    Activity main = MainPage.open();
    List<String> texts = Screens.texts(main);
    assertTrue(texts.toString(), texts.contains(main.getString(R.string.data_request_error_please_try_again_later)));
    assertFalse(texts.contains("Blue Studio"));
    // Assigned to the rule's field so that its after() stops this server, not the stopped one.
    local.server = LocalServer.start();
    Screens.tap("tv_retry");
    Screens.settle(3000);
    texts = Screens.texts(main);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Portrait", "Blue Studio", "Marble Table")));
    assertFalse(texts.contains(main.getString(R.string.data_request_error_please_try_again_later)));
  }
}
