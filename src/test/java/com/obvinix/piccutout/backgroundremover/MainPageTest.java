package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obvinix.piccutout.backgroundremover.activity.AllTempActivity;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.SettingActivity;
import java.util.ArrayList;
import java.util.Arrays;
import com.obvinix.piccutout.backgroundremover.activity.SplashActivity;
import java.util.List;
import localserver.LocalServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
  @Rule public final Screens.Server local = new Screens.Server();

  /** Splash, subscribe page closed as the task root, then the main page with the served catalogue. */
  static Activity openMainPage() throws Exception {
    Robolectric.buildActivity(SplashActivity.class).setup();
    Screens.settle(2500);
    Activity subscribe = Screens.next();
    subscribe.finish();
    Activity main = Screens.next();
    assertEquals(MainActivity.class, main.getClass());
    Screens.settle(3000);
    return main;
  }

  @Test
  public void mainPageListsTheServedCategoriesAndItsIconsOpenTheirPages() throws Exception {
    Activity main = openMainPage();
    List<String> texts = Screens.texts(main);
    for (String t : new String[] {"Portrait", "Product", "Blue Studio", "Sunset Frame", "White Shelf", "Marble Table"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
    assertTrue("first-run guide " + texts, texts.contains("Got it"));
    assertTrue(main.findViewById(R.id.iv_setting).performClick());
    assertEquals(SettingActivity.class.getName(), startedClass());
    assertTrue(main.findViewById(R.id.iv_home_vip).performClick());
    assertEquals(InternalPurchaseActivity.class.getName(), startedClass());
  }

  private static String startedClass() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void categoryAllOpensThatCategoryInAllTempActivity() throws Exception {
    Activity main = openMainPage();
    List<TextView> all = withText(main.getWindow().getDecorView(), "All", new ArrayList<>());
    assertEquals(2, all.size());
    assertTrue(all.get(1).performClick());
    Activity allTemp = Screens.next();
    assertEquals(AllTempActivity.class, allTemp.getClass());
    Screens.settle(1000);
    List<String> texts = Screens.texts(allTemp);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Product", "White Shelf", "Marble Table")));
    assertFalse(texts.toString(), texts.contains("Blue Studio"));
  }

  @Test
  public void serverDownShowsTheErrorPageAndRetryLoadsTheCatalogue() throws Exception {
    local.server.stop();
    Activity main = openMainPage();
    List<String> texts = Screens.texts(main);
    assertTrue(texts.toString(), texts.contains(main.getString(R.string.data_request_error_please_try_again_later)));
    assertFalse(texts.contains("Blue Studio"));
    local.server = LocalServer.start();
    assertTrue(main.findViewById(R.id.tv_retry).performClick());
    Screens.settle(3000);
    texts = Screens.texts(main);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Portrait", "Blue Studio", "Marble Table")));
    assertFalse(texts.contains(main.getString(R.string.data_request_error_please_try_again_later)));
  }

  static List<TextView> withText(View v, String text, List<TextView> out) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) out.add((TextView) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withText(((ViewGroup) v).getChildAt(i), text, out);
    }
    return out;
  }
}
