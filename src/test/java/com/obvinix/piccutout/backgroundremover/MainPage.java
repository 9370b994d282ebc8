package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.imageSelector.activity.EzSingleImageSelectorActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import localdevice.MediaStoreStandIn;
import org.robolectric.RuntimeEnvironment;
import unnamed.ScoringPrefs;

/** Test helper: the user's way to the main page on a first install, and from it to the editor. */
final class MainPage {
  private MainPage() {}

  /** Launcher -> splash -> subscribe page -> its plans -> their close icon (shown after 2 s) -> the main page (with its dialogs shown). */
  static Activity open() {
    Screens.launch();
    assertEquals(InternalPurchaseActivity.class, Screens.await(InternalPurchaseActivity.class, 3000).getClass());
    Screens.settle(500);
    // the ability page shows on the process's first purchase page only
    if (Screens.find(Screens.top(), R.id.tv_experience_now, 1) != null) Screens.tap("tv_experience_now");
    Screens.tap("iv_close");
    Activity main = Screens.await(MainActivity.class, 1000);
    assertEquals(MainActivity.class, main.getClass());
    Screens.settle(3000);
    return main;
  }

  /** ScoringPrefs (a process-wide object) keeps the first test's preferences: point it at this test's (a new install). */
  static void newInstallPrefs() throws Exception {
    Field prefs = ScoringPrefs.class.getDeclaredField("prefs");
    prefs.setAccessible(true);
    prefs.set(null, RuntimeEnvironment.getApplication().getSharedPreferences("ScoringMark", 0));
  }

  /** The phone's album: one photo, a dark disc on a flat light background (200x150 PNG). */
  static File album() throws Exception {
    File dir = Files.createTempDirectory("album").toFile();
    BufferedImage b = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < 150; y++) {
      for (int x = 0; x < 200; x++) {
        b.setRGB(x, y, (x - 100) * (x - 100) + (y - 75) * (y - 75) <= 50 * 50 ? 0x1E283C : 0xEBEBE6);
      }
    }
    ImageIO.write(b, "png", new File(dir, "disc.png"));
    System.setProperty(MediaStoreStandIn.DIR_SETTING, dir.getPath());
    Screens.mediaStore();
    return dir;
  }

  /**
   * From a new install to the editor: the album, the main page past its guide, then the given step
   * (the banner "lav_banner", or a template "iv_template#n"), and the album's first photo.
   */
  static TemplateEditingActivity editor(String step) throws Exception {
    photo(step);
    return (TemplateEditingActivity) Screens.await(TemplateEditingActivity.class, 1000);
  }

  /** From a new install: the album, the main page past its guide, the step, and the album's first photo picked. */
  static void photo(String step) throws Exception {
    album();
    open();
    Screens.tap("btn_got_it");
    Screens.tap(step);
    Activity selector = Screens.await(EzSingleImageSelectorActivity.class, 1000);
    assertEquals(EzSingleImageSelectorActivity.class, selector.getClass());
    Screens.settle(1000);
    if (Screens.find(selector, R.id.tv_gotit, 1) != null) Screens.tap("tv_gotit");
    Screens.tap("iv_image#2");
  }
}
