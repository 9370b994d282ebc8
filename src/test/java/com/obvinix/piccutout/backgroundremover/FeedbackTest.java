/*
 * Drives the feedback page reached from the settings page, against the local server. It checks the
 * refusals of empty, short and over-long text and of a bad email, the limit of two screenshots and
 * their removal, a successful submit that leaves a ticket and a zip in the server's store, and a
 * failure toast that keeps the page open when the server is down.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.obvinix.piccutout.backgroundremover.activity.UserFeedbackActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import localdevice.MediaStoreStandIn;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The feedback page from the settings page: its checks, a screenshot from the picker, the submit. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
  private static final String VALID_TEXT = "The cutout lost the cat's ears";
  @Rule public final Screens.Server local = new Screens.Server();
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Path taken: open the main page, dismiss its guide, open settings, then the feedback entry.
   */
  private Activity feedbackPage() throws Exception {
    MainPage.open();
    Screens.tap("btn_got_it");
    Screens.tap("iv_setting");
    Screens.tap("ll_feeback");
    Activity page = Screens.top();
    assertEquals(UserFeedbackActivity.class, page.getClass());
    return page;
  }

  /**
   * The "id=text" steps type into the two fields before submit is tapped. The result is the latest
   * toast, which may come from an earlier action.
   */
  private String submit(Activity page, String text, String email) {
    Screens.tap("et_input=" + text);
    Screens.tap("et_email_input=" + email);
    Screens.tap("tv_submit");
    return Screens.toast();
  }

  /**
   * Returns the resource id the view's background was inflated from, which is how the red error
   * borders are detected.
   */
  private static int drawableOf(View v) {
    return shadowOf(v.getBackground()).getCreatedFromResId();
  }

  @Test
  public void refusesEmptyShortLongTextAndBadEmail() throws Exception {
    Activity page = feedbackPage();
    // Empty text gets the "enter your question" toast; 10 characters get the 15-character minimum
    // toast.
    assertEquals(page.getString(R.string.please_enter_your_question), submit(page, "", "a@b.com"));
    assertEquals(page.getString(R.string.feedback_min_15), submit(page, "0123456789", "a@b.com"));
    TextView count = page.findViewById(R.id.tv_input_index);
    assertEquals("10/200", count.getText().toString());
    Screens.tap("et_input=ab\u4e2d");
    // Three characters count as 4 here, which matches the note below that wide characters count 2.
    assertEquals("4/200", count.getText().toString());
    // one paste can pass 200 (wide characters count 2): red count and border, and nothing is sent
    ShadowToast.reset();
    submit(page, "x".repeat(201), "a@b.com");
    // 201 × "x" counts 201, one over the 200 limit.
    assertEquals("201/200", count.getText().toString());
    assertEquals(R.drawable.bg_feedback_input_error, drawableOf(page.findViewById(R.id.ll_input)));
    assertEquals(null, ShadowToast.getLatestToast());
    Screens.tap("et_input="); // inserts are refused until the text is cleared
    // With valid text, only the email check remains to fail, and it also turns the email field's
    // border red.
    assertEquals(page.getString(R.string.plz_fill_a_valid_email), submit(page, VALID_TEXT, "not-an-email"));
    assertEquals(R.drawable.bg_feedback_input_error, drawableOf(page.findViewById(R.id.et_email_input)));
    assertFalse(page.isFinishing());
    // No tickets directory in the server's store means nothing reached the server.
    assertFalse(Files.exists(local.server.store.resolve("feedback/tickets")));
  }

  /** An album of the given images in the image store. */
  private void album(String... names) throws Exception {
    // Each named file is a blank 40×30 PNG. The directory is handed over through DIR_SETTING
    // before Screens.mediaStore() is called.
    File dir = Files.createTempDirectory("album").toFile();
    for (String name : names) {
      try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
    System.setProperty(MediaStoreStandIn.DIR_SETTING, dir.getPath());
    Screens.mediaStore();
  }

  /** Taps the add tile; the photo picker answers with the album's next image. */
  private RecyclerView pick(Activity page) {
    Screens.tap("fl_image_add");
    Screens.settle(1000);
    return page.findViewById(R.id.rv_screenshots);
  }

  /**
   * Counts the children whose add tile is visible.
   */
  private static int visibleAddTiles(RecyclerView shots) {
    int n = 0;
    for (int i = 0; i < shots.getChildCount(); i++) {
      if (shots.getChildAt(i).findViewById(R.id.fl_image_add).getVisibility() == View.VISIBLE) n++;
    }
    return n;
  }

  @Test
  public void twoScreenshotsAtMostAndRemoved() throws Exception {
    Activity page = feedbackPage();
    album("a.png", "b.png");
    pick(page);
    RecyclerView shots = pick(page);
    assertEquals(2, shots.getChildCount());
    // With two screenshots picked, no add tile is left, so two is the most.
    assertEquals(0, visibleAddTiles(shots));
    Screens.tap("iv_image_preview_remove");
    Screens.settle(500);
    // After one removal there are still two children, one screenshot and a visible add tile.
    assertEquals(2, shots.getChildCount());
    assertEquals(1, visibleAddTiles(shots));
    Screens.tap("iv_image_preview_remove");
    Screens.settle(500);
    // After the second removal only the add tile remains.
    assertEquals(1, shots.getChildCount());
    assertEquals(1, visibleAddTiles(shots));
  }

  @Test
  public void submitsTicketAndZipWithTheScreenshot() throws Exception {
    Activity page = feedbackPage();
    album("shot.png");
    pick(page);
    submit(page, VALID_TEXT, "user@example.com");
    Screens.settle(3000);
    assertEquals(page.getString(R.string.submit_successfully), Screens.toast());
    // A successful submit shows the success toast and closes the page.
    assertTrue(page.isDestroyed());

    Path tickets = local.server.store.resolve("feedback/tickets");
    List<Path> ticket;
    try (Stream<Path> s = Files.list(tickets)) {
      ticket = s.collect(Collectors.toList());
    }
    // Exactly one ticket file, and it holds the typed text.
    assertEquals(1, ticket.size());
    assertTrue(Files.readString(ticket.get(0)).contains(VALID_TEXT));
    List<Path> zips;
    try (Stream<Path> s = Files.list(local.server.store.resolve("feedback/uploads"))) {
      zips = s.filter(p -> p.toString().endsWith(".zip")).collect(Collectors.toList());
    }
    // Exactly one zip, and one of its entries ends with the picked file's name.
    assertEquals(1, zips.size());
    try (ZipFile zip = new ZipFile(zips.get(0).toFile())) {
      assertTrue(zip.stream().map(ZipEntry::getName).anyMatch(n -> n.endsWith("shot.png")));
    }
  }

  @Test
  public void serverDownShowsFailureAndStays() throws Exception {
    Activity page = feedbackPage();
    // Stopping the server before submitting gives the submission_failed toast, and the page stays
    // open.
    local.server.stop();
    submit(page, VALID_TEXT, "user@example.com");
    Screens.settle(3000);
    assertEquals(page.getString(R.string.submission_failed), Screens.toast());
    assertFalse(page.isFinishing());
  }
}
