/*
 * Robolectric tests of the cutout path against the local server from the Screens.Server rule. They
 * cover the editor receiving a cutout of the album photo, fitting a rect to a box, an upload
 * refused for lack of a token, a used-up quota that leads back to the main page, and a server
 * outage followed by a retry.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import androidx.lifecycle.ViewModelProvider;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.viewModel.TempEditViewModel;
import java.io.File;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import localserver.LocalServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import unnamed.CutoutData;
import unnamed.OssManager;
import unnamed.RectScaler;
import unnamed.UploadCallback;

@RunWith(RobolectricTestRunner.class)
public class CutoutTest {
  @Rule public final Screens.Server local = new Screens.Server();

  /**
   * Polls the editor's view model up to 50 times with Screens.settle(300) between reads. It
   * returns null if no result ever arrives.
   */
  static CutoutData cutout(TemplateEditingActivity activity) {
    TempEditViewModel vm = new ViewModelProvider(activity).get(TempEditViewModel.class);
    for (int i = 0; i < 50 && vm.getResultLiveData().getValue() == null; i++) Screens.settle(300);
    return vm.getResultLiveData().getValue();
  }

  @Test
  public void theEditorReceivesTheServersCutout() throws Exception {
    CutoutData result = cutout(MainPage.editor("lav_banner"));
    assertNotNull(result);
    // The album photo is 200×150 with a radius-50 disc centred at (100, 75). (2, 2) lies in the
    // light background and must come out fully transparent; the disc centre must stay opaque.
    assertEquals(0, Color.alpha(result.getCutout().getPixel(2, 2)));
    assertEquals(255, Color.alpha(result.getCutout().getPixel(100, 75)));
  }

  @Test
  public void aSquareInAWideBoxIsFittedToItsHeight() {
    // A 100×100 rect in a 400×100 box scales by 4 to fill the width but by 1 to fill the height.
    // The fit takes the height's 1.
    assertEquals(1f, RectScaler.INSTANCE.computeFitScale(new Rect(0, 0, 100, 100), 400, 100), 0f);
  }

  @Test
  public void anUploadWithoutAnUploadTokenReportsItsFailure() throws Exception {
    // A one-element array lets the anonymous callback record the code, since a captured local
    // cannot be reassigned.
    int[] failure = {0};
    UploadCallback callback = new UploadCallback() {
      @Override public void onSuccess(String url, String path) {}
      @Override public void onFailure(int code, String message) { failure[0] = code; }
      @Override public void onProgress(long sent, long total) {}
    };
    File photo = File.createTempFile("photo", ".png");
    photo.deleteOnExit();
    // a session the server does not know gets no token
    Object url = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> OssManager.Companion.getInstance()
        .upload(RuntimeEnvironment.getApplication(), photo.getPath(), Map.of("Authorization", "unknown"), callback, next));
    assertNull(url);
    // -103 is the "no upload token" code documented on UploadCallback.
    assertEquals(-103, failure[0]);
  }

  @Test
  public void anUsedUpQuotaReturnsToTheMainPagesQuotaDialog() throws Exception {
    // The server reads this property for its quota. It is cleared in finally so later tests in the
    // same JVM get the default.
    System.setProperty("piccutout.server.quota", "0");
    try {
      MainPage.photo("lav_banner");
      Screens.settle(3000);
      MainActivity main = (MainActivity) Screens.await(MainActivity.class, 15000);
      assertEquals(MainActivity.class, main.getClass());
      assertNotNull(Screens.find(main, R.id.tv_ok, 1));
    } finally {
      System.clearProperty("piccutout.server.quota");
    }
  }

  @Test
  public void anUnreachableServerShowsTheErrorDialogAndRetryRevealsTheCutout() throws Exception {
    MainPage.album();
    MainPage.open();
    // The server goes down only after the main page is open, so the first request to fail is the
    // cutout.
    local.server.stop();
    Screens.tap("btn_got_it");
    Screens.tap("lav_banner");
    Screens.settle(1000);
    // The selector's tips dialog is dismissed only when it shows.
    if (Screens.find(Screens.top(), R.id.tv_gotit, 1) != null) Screens.tap("tv_gotit");
    // Tile 1 is the camera tile, so tile 2 is the album's only photo.
    Screens.tap("iv_image#2");
    TemplateEditingActivity editor = (TemplateEditingActivity) Screens.await(TemplateEditingActivity.class, 1000);
    for (int i = 0; i < 50 && Screens.find(editor, R.id.tv_retry, 1) == null; i++) Screens.settle(300);
    assertTrue(Screens.texts(editor).toString(), Screens.texts(editor).containsAll(java.util.Arrays.asList("Retry", "Give up")));
    // the server comes back: the retried cutout is revealed under the scan that kept running
    local.server = LocalServer.start();
    Screens.tap("tv_retry");
    assertNotNull(cutout(editor));
    // Polls up to 30 × settle(300) for the loading fragment to hide after the cutout arrives.
    for (int i = 0; i < 30 && !editor.getLoadCutoutFragment().isHidden(); i++) Screens.settle(300);
    assertTrue(editor.getLoadCutoutFragment().isHidden());
  }
}
