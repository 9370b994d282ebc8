package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.TemplateAbilityViewGroup;
import java.lang.reflect.Field;
import localserver.LocalServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libpag.PAGComposition;
import org.libpag.PAGLayer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateEditTest {
  private LocalServer server;

  @Before
  public void startServer() throws Exception {
    server = LocalServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens the editor on the disc photo (with the template zip, if any) and waits for the cutout to show. */
  static TemplateEditingActivity editor(String pagUrl) throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateEditingActivity.class)
        .putExtra("INTENT_EXTRA_IMAGE_URI", CutoutTest.discPng())
        .putExtra("INTENT_EXTRA_PAG_URL", pagUrl);
    TemplateEditingActivity activity = Robolectric.buildActivity(TemplateEditingActivity.class, intent).setup().get();
    for (int i = 0; i < 40 && !activity.getLoadCutoutFragment().isHidden(); i++) Screens.settle(300);
    Screens.settle(1000);
    return activity;
  }

  static Object field(Object o, String name) throws Exception {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        // up
      }
    }
    throw new NoSuchFieldException(name);
  }

  static TemplateAbilityViewGroup group(TemplateEditingActivity activity) {
    return activity.tempEditFragment.requireView().findViewById(R.id.fl_tempe);
  }

  static PAGComposition composition(TemplateEditingActivity activity) throws Exception {
    return (PAGComposition) field(field(group(activity), "previewView"), "pagComposition");
  }

  static Bitmap image(PAGLayer layer) throws Exception {
    return (Bitmap) field(field(layer, "image"), "bitmap");
  }

  @Test
  public void theTemplatesImageLayerHoldsTheCutout() throws Exception {
    TemplateEditingActivity activity = editor(server.baseUrl() + "/material/templates/studio_blue.zip");
    assertTrue(activity.tempEditFragment.isVisible());
    PAGComposition composition = composition(activity);
    assertEquals(900, composition.width());
    Bitmap shown = image(composition.getLayersByName("ReplaceLayer")[0]);
    assertEquals(0, shown.getPixel(0, 0) >>> 24);
    assertEquals(255, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);
  }
}
