/*
 * Drives the settings page through the shared Screens helpers, with the local server rule running
 * around the test. The single test opens settings from the main page and checks the version text.
 * It then visits feedback, and the privacy and terms rows; both open the web page, with different
 * URLs and titles. It goes back after each one. Last, both the back arrow and the home icon must
 * finish settings and leave the same main page on top.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.obvinix.piccutout.backgroundremover.activity.SettingActivity;
import com.obvinix.piccutout.backgroundremover.activity.UserFeedbackActivity;
import com.obvinix.piccutout.backgroundremover.activity.WebActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page from the main page's settings icon: version, feedback, web pages, back/home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  @Rule public final Screens.Server local = new Screens.Server();

  /**
   * Taps the named view and returns whichever activity is then on top, so each call yields the
   * page that tap started.
   */
  private Activity open(String step) {
    Screens.tap(step);
    return Screens.top();
  }

  @Test
  public void settingsRowsOpenTheirPages() throws Exception {
    Activity main = MainPage.open();
    Screens.tap("btn_got_it");
    Activity settings = open("iv_setting");
    assertEquals(SettingActivity.class, settings.getClass());
    // The version is matched as one exact string among the page's texts, so a version bump needs
    // this value changed.
    assertTrue(Screens.texts(settings).contains("V1.1.4"));

    assertEquals(UserFeedbackActivity.class, open("ll_feeback").getClass());
    Screens.tap("back");

    Activity privacy = open("ll_pp");
    assertEquals(WebActivity.class, privacy.getClass());
    assertTrue(Screens.texts(privacy).contains(settings.getString(R.string.privacy_policy)));
    WebView web = privacy.findViewById(R.id.wv_content);
    assertEquals("https://www.vendor.example/company/app-privacy-policy.html", shadowOf(web).getLastLoadedUrl());
    // Reporting progress 100 to the page's chrome client marks the load as ended, after which the
    // progress bar must be hidden.
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    assertEquals(View.GONE, privacy.findViewById(R.id.pb_view).getVisibility());

    Screens.tap("back");
    Activity terms = open("ll_ua");
    assertEquals(settings.getString(R.string.user_agreement), ((TextView) terms.findViewById(R.id.tv_title)).getText().toString());
    assertEquals("https://www.vendor.example/company/app-terms-of-service.html",
        shadowOf((WebView) terms.findViewById(R.id.wv_content)).getLastLoadedUrl());

    Screens.tap("back");
    Screens.tap("iv_back");
    // The back arrow must finish settings and return to the same main instance rather than start a
    // new one.
    assertEquals(main, Screens.top());
    assertTrue(settings.isDestroyed());
    // Settings is opened a second time so the home icon can be checked the same way.
    settings = open("iv_setting");
    Screens.tap("iv_home");
    assertEquals(main, Screens.top());
    assertTrue(settings.isDestroyed());
  }
}
