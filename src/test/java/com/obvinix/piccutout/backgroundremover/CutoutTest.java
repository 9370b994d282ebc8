package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import androidx.lifecycle.ViewModelProvider;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.viewModel.TempEditViewModel;
import java.io.File;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import localserver.LocalServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.CutoutData;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {
  @Rule public final Screens.Server local = new Screens.Server();

  /** A 200x150 PNG: a dark disc on a flat light background. */
  static String discPng() throws Exception {
    BufferedImage b = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 150; y++) {
      for (int x = 0; x < 200; x++) {
        b.setRGB(x, y, (x - 100) * (x - 100) + (y - 75) * (y - 75) <= 50 * 50 ? 0x1E283C : 0xEBEBE6);
      }
    }
    File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "disc.png");
    ImageIO.write(b, "png", f);
    return f.getPath();
  }

  static TemplateEditingActivity editor(String image) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditingActivity.class)
        .putExtra("INTENT_EXTRA_IMAGE_URI", image);
    return Robolectric.buildActivity(TemplateEditingActivity.class, intent).setup().get();
  }

  @Test
  public void theEditorReceivesTheServersCutout() throws Exception {
    TemplateEditingActivity activity = editor(discPng());
    TempEditViewModel vm = new ViewModelProvider(activity).get(TempEditViewModel.class);
    for (int i = 0; i < 50 && vm.getResultLiveData().getValue() == null; i++) Screens.settle(300);
    CutoutData result = vm.getResultLiveData().getValue();
    assertNotNull(result);
    assertEquals(0, Color.alpha(result.getCutout().getPixel(2, 2)));
    assertEquals(255, Color.alpha(result.getCutout().getPixel(100, 75)));
  }

  @Test
  public void anUsedUpQuotaReturnsToTheMainPagesQuotaDialog() throws Exception {
    System.setProperty("piccutout.server.quota", "0");
    try {
      ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
      Screens.settle(500);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
      TemplateEditingActivity activity = editor(discPng());
      Intent back = null;
      for (int i = 0; i < 50 && back == null; i++) {
        Screens.settle(300);
        back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      }
      assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
      assertTrue(activity.isFinishing());
      main.newIntent(back);
      Screens.settle(300);
      assertTrue(Screens.texts(main.get()).contains("Ok"));
    } finally {
      System.clearProperty("piccutout.server.quota");
    }
  }

  @Test
  public void anUnreachableServerShowsTheErrorDialog() throws Exception {
    local.server.stop();
    TemplateEditingActivity activity = editor(discPng());
    for (int i = 0; i < 50 && !Screens.texts(activity).contains("Retry"); i++) Screens.settle(300);
    assertTrue(Screens.texts(activity).containsAll(java.util.Arrays.asList("Retry", "Give up")));
    local.server = LocalServer.start();
  }
}
