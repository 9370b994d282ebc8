package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.RadioButton;
import com.android.billingclient.api.BillingClient;
import com.dalnonia.base.dialog.BaseDialog;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.obvinix.piccutout.backgroundremover.activity.SaveActivity;
import java.io.File;
import java.nio.file.Files;
import localdevice.MediaStoreStandIn;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import unnamed.BitmapHolder;
import unnamed.SubscriptionStore;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
  @Rule public final Screens.Server local = new Screens.Server();
  private File album;
  /**
   * Set by shared() so that a test can check the file's extension after reading the bitmap.
   */
  private static File lastShared;

  @Before
  public void setUp() throws Exception {
    album = Files.createTempDirectory("album").toFile();
    // The rule's before() ran earlier and saved the previous value; its after() restores that
    // value.
    System.setProperty(MediaStoreStandIn.DIR_SETTING, album.getPath());
    // Registered here because the rule's phone() registers the store only when the property was
    // already set.
    Screens.mediaStore();
    // FileProvider keeps its roots per authority for the process; an earlier test's roots are stale here
    java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
    // sCache is private static, so access must be granted before it can be read.
    roots.setAccessible(true);
    ((java.util.Map<?, ?>) roots.get(null)).clear();
    // the editor's composition: transparent, with an opaque blue block in the middle
    Bitmap composition = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
    // The block spans 400..800 by 200..600. Scaled to 300x200 it becomes 100..200 by 50..150,
    // which leaves the corners transparent.
    new Canvas(composition).drawRect(400, 200, 800, 600, paint(Color.BLUE));
    BitmapHolder.Companion.getInstance().setBitmap(composition);
  }

  @After
  public void tearDown() {
    SubscriptionStore.INSTANCE.saveOrders(java.util.Collections.emptyList());
    SubscriptionStore.INSTANCE.saveTimes(-1L, -1L);
  }

  private static android.graphics.Paint paint(int color) {
    android.graphics.Paint p = new android.graphics.Paint();
    p.setColor(color);
    return p;
  }

  /** The save page as the editor opens it (AppNavigator.openSaveActivity). */
  private static SaveActivity openSavePage() throws Exception {
    SaveActivity save = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class));
    PurchaseTest.crawl(4);
    // the rating prompt may come first: not now
    if (Screens.find(save, R.id.tv_give_up, 1) != null) Screens.tap("tv_give_up");
    return save;
  }

  /** Shares the rendered file and reads it back through the chooser's content uri. */
  private static Bitmap shared(Activity save) throws Exception {
    Screens.tap("fl_share");
    Intent chooser = Screens.outside.get(Screens.outside.size() - 1);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the send intent, and that intent's stream extra is the shared file's uri.
    Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals(save.getPackageName() + ".fileprovider", uri.getAuthority());
    // the file behind the uri (the FileProvider's cache roots)
    File base = uri.getPathSegments().get(0).equals("external_cache") ? save.getExternalCacheDir() : save.getCacheDir();
    // The first segment names the cache root, and +2 skips both slashes, so
    // /external_cache/a/b.png yields a/b.png.
    lastShared = new File(base, uri.getPath().substring(uri.getPathSegments().get(0).length() + 2));
    return BitmapFactory.decodeFile(lastShared.getPath());
  }

  @Test
  public void normalPngWithWatermarkIsSharedAndSavedToTheAlbum() throws Exception {
    SaveActivity save = openSavePage();
    Bitmap out = shared(save);
    // A quarter of the composition's 1200x800 size.
    assertEquals(300, out.getWidth());
    assertEquals(200, out.getHeight());
    assertEquals(0, Color.alpha(out.getPixel(2, 2)));
    assertEquals(0, Color.alpha(out.getPixel(297, 2)));
    assertTrue(lastShared.getName().endsWith(".png"));

    Screens.tap("fl_download");
    PurchaseTest.crawl(3);
    File[] saved = new File(album, "Pictures/PicCutout").listFiles();
    assertEquals(1, saved.length);
    assertTrue(saved[0].length() > 0);
    assertEquals(300, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
  }

  @Test
  public void withoutAPictureTheLoadingDialogCloses() throws Exception {
    BitmapHolder.Companion.getInstance().setBitmap(null);
    SaveActivity save = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class));
    // There is nothing to render, so the dialog must already be hidden right after the page opens.
    assertFalse(((BaseDialog) TemplateEditTest.field(save, "needCloseDialog")).isVisible());
  }

  @Test
  public void hdIsForSubscribersOnly() throws Exception {
    SaveActivity save = openSavePage();
    RadioButton hd = save.findViewById(R.id.rb_high_quality);
    Screens.tap("rb_high_quality");
    PurchaseTest.crawl(1);
    assertFalse(hd.isChecked());
    assertTrue(((RadioButton) save.findViewById(R.id.rb_low_quality)).isChecked());
    android.app.Dialog pro = null;
    // Keeps the last dialog that is still showing and has a subscribe button, which is the pro
    // dialog.
    for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.tv_sub) != null) pro = d;
    assertTrue(pro != null);

    // subscribe from the pro dialog: the purchase page (a test's own paid flow), then back
    Screens.tap("tv_sub");
    Activity purchase = Screens.await(InternalPurchaseActivity.class, 1000);
    assertEquals(InternalPurchaseActivity.class, purchase.getClass());
    // The same waits as PurchaseTest.payPage, so the plans are loaded before the pay tap.
    PurchaseTest.crawl(2);
    Thread.sleep(2500);
    Screens.settle(2500);
    BillingClient.addTestPurchase();
    Screens.tap("fl_pay");
    // Ten rounds give about 1 s of looper time and 4.8 s of real time for the purchase to finish.
    PurchaseTest.crawl(10);
    Screens.tap("iv_back");
    assertTrue(purchase.isDestroyed());
    // Back destroyed the purchase page, and the save page resumed on top.
    assertEquals(save, Screens.top());
    PurchaseTest.crawl(3);
    assertTrue(hd.isChecked());

    // HD JPG without watermark: full size, transparent pixels white
    Screens.tap("rb_format_jpg");
    Screens.tap("rb_watermark_none");
    PurchaseTest.crawl(3);
    Bitmap out = shared(save);
    // HD keeps the full 1200x800 size instead of the quarter-size output.
    assertEquals(1200, out.getWidth());
    assertEquals(800, out.getHeight());
    assertTrue(lastShared.getName().endsWith(".jpg"));
  }
}
