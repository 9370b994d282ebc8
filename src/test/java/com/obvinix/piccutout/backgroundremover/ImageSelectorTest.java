/*
 * Tests the image selector against an album of Camera and Screenshots folders. setUp writes real
 * pictures with spaced modification times plus a fake .png, and points MediaStoreStandIn at the
 * album. One test picks from the Camera tab and checks the path handed to the editor. The other
 * checks that a fake or oversized picture is refused with a tip and closes the selector.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.imageSelector.activity.EzSingleImageSelectorActivity;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;
import localdevice.MediaStoreStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  @Rule public final Screens.Server local = new Screens.Server();
  private File album;

  @Before
  public void setUp() throws Exception {
    album = tmp.newFolder("album");
    // Files are spaced 2000 ms apart, so newest first they run fake.png (t+6000), shot.png
    // (t+4000), b.jpg (t+2000), a.png (t).
    long t = 1_700_000_000_000L;
    image(new File(album, "Camera/a.png"), "png", t);
    image(new File(album, "Camera/b.jpg"), "jpg", t + 2000);
    image(new File(album, "Screenshots/shot.png"), "png", t + 4000);
    File fake = new File(album, "Camera/fake.png");
    // Named .png but holding plain text, so it cannot be decoded as a picture.
    Files.write(fake.toPath(), "not a picture".getBytes());
    fake.setLastModified(t + 6000);
    System.setProperty(MediaStoreStandIn.DIR_SETTING, album.getPath());
    Screens.mediaStore();
  }

  @After
  public void tearDown() {
    // Clearing the setting keeps later tests from reading this album, which the TemporaryFolder
    // rule deletes.
    System.clearProperty(MediaStoreStandIn.DIR_SETTING);
  }

  private static void image(File f, String format, long time) throws Exception {
    f.getParentFile().mkdirs();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, f);
    f.setLastModified(time);
  }

  /** The shown text view with that text (the selector's folder tabs have no ids). */
  static TextView withText(View v, String text) {
    // Depth-first search that returns the first shown TextView with exactly that text, or null.
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      TextView t = withText(((ViewGroup) v).getChildAt(i), text);
      if (t != null) return t;
    }
    return null;
  }

  @Test
  public void bannerPickFromAFolderTabOpensTheEditorWithThePath() throws Exception {
    MainPage.open();
    Screens.tap("btn_got_it");
    Screens.tap("lav_banner");
    Activity selector = Screens.await(EzSingleImageSelectorActivity.class, 1000);
    assertEquals(EzSingleImageSelectorActivity.class, selector.getClass());
    Screens.settle(1000);
    Screens.tap("tv_gotit");
    List<String> texts = Screens.texts(selector);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All photos", "Camera", "Screenshots")));
    RecyclerView grid = selector.findViewById(R.id.rv_image_preview);
    // "All photos" shows the camera tile plus the four files: 1 + 4 = 5.
    assertEquals(5, grid.getAdapter().getItemCount());
    Screens.touch(withText(selector.getWindow().getDecorView(), "Camera"));
    Screens.settle(300);
    // The Camera tab shows the camera tile plus its three files: 1 + 3 = 4.
    assertEquals(4, grid.getAdapter().getItemCount());
    Screens.tap("iv_image#3"); // the camera tile, then Camera newest first: fake.png, b.jpg, a.png
    Activity editor = Screens.await(TemplateEditingActivity.class, 1000);
    assertEquals(TemplateEditingActivity.class, editor.getClass());
    assertTrue(selector.isDestroyed());
    // The editor receives the absolute file path, not a content uri, under INTENT_EXTRA_IMAGE_URI.
    assertEquals(new File(album, "Camera/b.jpg").getAbsolutePath(), editor.getIntent().getStringExtra("INTENT_EXTRA_IMAGE_URI"));
  }

  @Test
  public void fakeAndOversizedPicturesAreRefusedWithTips() throws Exception {
    File big = new File(album, "Screenshots/big.png");
    Files.copy(new File(album, "Screenshots/shot.png").toPath(), big.toPath());
    try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
      // 50 × 1024 × 1024 + 1 = 52,428,801 bytes, one byte over the 50 MB the tip names.
      f.setLength(50L * 1024 * 1024 + 1);
    }
    // Newer than fake.png (t+6000), so "All photos" shows the camera tile, then big.png as tile 2
    // and fake.png as tile 3.
    big.setLastModified(1_700_000_010_000L);
    String[][] cases = {
      {"3", "The picture selection is abnormal, please select again"}, // fake.png
      {"2", "The maximum processable size is 50 MB"}, // big.png
    };
    for (String[] c : cases) {
      Activity selector = Screens.open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
          EzSingleImageSelectorActivity.class));
      Screens.settle(1000);
      // The tips dialog is dismissed only when it shows.
      if (Screens.find(selector, R.id.tv_gotit, 1) != null) Screens.tap("tv_gotit");
      Screens.tap("iv_image#" + c[0]);
      assertTrue(Screens.texts(selector).toString(), Screens.texts(selector).contains(c[1]));
      // Dismissing the tip closes the selector with RESULT_CANCELED, so no picture is returned.
      Screens.tap("tv_ok");
      assertTrue(selector.isDestroyed());
      assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(selector).getResultCode());
    }
  }
}
