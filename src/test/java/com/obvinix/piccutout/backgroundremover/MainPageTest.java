package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.SplashActivity;
import java.util.List;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
  private LocalServer server;

  @Before
  public void startServer() throws Exception {
    server = LocalServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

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
  public void mainPageListsTheServedCategoriesAndTemplates() throws Exception {
    List<String> texts = Screens.texts(openMainPage());
    System.out.println("MAINTEXTS " + texts);
    for (String t : new String[] {"Portrait", "Product", "Blue Studio", "Sunset Frame", "White Shelf", "Marble Table"}) {
      assertTrue(t + " in " + texts, texts.contains(t));
    }
  }
}
