package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  @Rule public final Screens.Server local = new Screens.Server();
  private File album;

  @Before
  public void setUp() throws Exception {
    album = tmp.newFolder("album");
    long t = 1_700_000_000_000L;
    image(new File(album, "Camera/a.png"), "png", t);
    image(new File(album, "Camera/b.jpg"), "jpg", t + 2000);
    image(new File(album, "Screenshots/shot.png"), "png", t + 4000);
    File fake = new File(album, "Camera/fake.png");
    Files.write(fake.toPath(), "not a picture".getBytes());
    fake.setLastModified(t + 6000);
    System.setProperty(MediaStoreStandIn.DIR_SETTING, album.getPath());
    ShadowContentResolver.registerProviderInternal("media", new MediaStoreStandIn());
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
  }

  @After
  public void tearDown() {
    System.clearProperty(MediaStoreStandIn.DIR_SETTING);
  }

  private static void image(File f, String format, long time) throws Exception {
    f.getParentFile().mkdirs();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, f);
    f.setLastModified(time);
  }

  private static void pick(Activity selector, int position) {
    RecyclerView grid = selector.findViewById(R.id.rv_image_preview);
    grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    grid.layout(0, 0, 1080, 1920);
    assertTrue(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_image).performClick());
  }

  @Test
  public void bannerPickFromAFolderTabOpensTheEditorWithThePath() throws Exception {
    Activity main = MainPageTest.openMainPage();
    View banner = (View) main.findViewById(R.id.lav_banner).getParent();
    assertTrue(banner.performClick());
    Activity selector = Screens.next();
    assertEquals(EzSingleImageSelectorActivity.class, selector.getClass());
    Screens.settle(1000);
    List<String> texts = Screens.texts(selector);
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All photos", "Camera", "Screenshots")));
    RecyclerView grid = selector.findViewById(R.id.rv_image_preview);
    assertEquals(5, grid.getAdapter().getItemCount());
    MainPageTest.withText(selector.getWindow().getDecorView(), "Camera", new java.util.ArrayList<>()).get(0).performClick();
    assertEquals(4, grid.getAdapter().getItemCount());
    pick(selector, 2); // Camera, newest first: fake.png, b.jpg, a.png
    assertTrue(selector.isFinishing());
    assertEquals(99999, shadowOf(selector).getResultCode());
    Intent result = shadowOf(selector).getResultIntent();
    String path = new File(album, "Camera/b.jpg").getAbsolutePath();
    assertEquals(path, result.getStringExtra("image_uri"));
    shadowOf(main).receiveResult(selector.getIntent(), 99999, result);
    Intent editor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(TemplateEditingActivity.class.getName(), editor.getComponent().getClassName());
    assertEquals(path, editor.getStringExtra("INTENT_EXTRA_IMAGE_URI"));
  }

  @Test
  public void fakeAndOversizedPicturesAreRefusedWithTips() throws Exception {
    File big = new File(album, "Screenshots/big.png");
    Files.copy(new File(album, "Screenshots/shot.png").toPath(), big.toPath());
    try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
      f.setLength(50L * 1024 * 1024 + 1);
    }
    big.setLastModified(1_700_000_010_000L);
    String[][] cases = {
      {"2", "The picture selection is abnormal, please select again"}, // fake.png
      {"1", "The maximum processable size is 50 MB"}, // big.png
    };
    for (String[] c : cases) {
      Activity selector = Robolectric.buildActivity(EzSingleImageSelectorActivity.class).setup().get();
      Screens.settle(1000);
      pick(selector, Integer.parseInt(c[0]));
      Screens.settle(300);
      assertTrue(Screens.texts(selector).toString(), Screens.texts(selector).contains(c[1]));
      assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
      for (Fragment f : ((FragmentActivity) selector).getSupportFragmentManager().getFragments()) {
        if (f instanceof DialogFragment) ((DialogFragment) f).getDialog().findViewById(R.id.tv_ok).performClick();
      }
      assertTrue(selector.isFinishing());
    }
  }
}
