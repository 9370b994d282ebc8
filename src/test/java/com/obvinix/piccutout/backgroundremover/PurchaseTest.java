package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import com.obvinix.piccutout.backgroundremover.activity.InternalPurchaseActivity;
import com.android.billingclient.api.BillingClient;
import java.util.List;
import unnamed.SubscriptionStore;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
  @Rule public final Screens.Server local = new Screens.Server();

  @After
  public void tearDown() {
    // SubscriptionStore is a process-wide object holding the first test application's preferences
    SubscriptionStore.INSTANCE.saveOrders(java.util.Collections.emptyList());
    SubscriptionStore.INSTANCE.saveTimes(-1L, -1L);
  }

  /** The view ids of the dialogs shown so far (the success and failure dialogs close themselves). */
  static List<String> dialogTexts() {
    java.util.ArrayList<String> out = new java.util.ArrayList<>();
    for (Dialog d : ShadowDialog.getShownDialogs()) collect(d.getWindow().getDecorView(), out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    out.add(v.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.content : v.getId()));
    if (v instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }
  }

  /** From the app's start to the pay page with its plans loaded. */
  static Activity payPage() throws Exception {
    Screens.launch();
    Activity purchase = Screens.await(InternalPurchaseActivity.class, 3000);
    assertEquals(InternalPurchaseActivity.class, purchase.getClass());
    Screens.settle(500);
    assertTrue(Screens.texts(purchase).toString(), Screens.texts(purchase).contains("Experience now"));
    Screens.tap("tv_experience_now");
    Screens.settle(300);
    Thread.sleep(2500); // the query takes at least 1 s of real time; the page's timeout is 8 s of looper time
    Screens.settle(2500);
    return purchase;
  }

  /** Main looper steps with real time between them, so background work finishes before the next posted step. */
  static void crawl(int steps) throws InterruptedException {
    for (int i = 0; i < steps; i++) {
      Screens.settle(100);
      Thread.sleep(480);
    }
  }

  @Test
  public void paidSubscribeShowsTheExpiryDateWhicheverRequestReachesTheServerFirst() throws Exception {
    Activity purchase = payPage();
    BillingClient.addTestPurchase();
    long paid = System.currentTimeMillis();
    Screens.tap("fl_pay");
    // the looper goes on at once, so the precheck may well come before the order report
    for (int i = 0; i < 100 && !purchase.getIntent().getBooleanExtra("RESULT_IS_SUB", false); i++) Screens.settle(100);
    Screens.settle(500);
    long end = SubscriptionStore.INSTANCE.getEndTime();
    assertTrue(end + " after " + paid, end > paid + 364L * 24 * 3600 * 1000); // the yearly plan
    String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US).format(new java.util.Date(end));
    assertTrue(Screens.texts(purchase).toString(), Screens.texts(purchase).contains("Expires on " + expiry));
    assertEquals(1, SubscriptionStore.INSTANCE.getOrders().size());
    assertTrue(dialogTexts().toString(), dialogTexts().contains("lav_anim"));
  }

  @Test
  public void firstInstallPlansUnpaidFlowRestoreAndClose() throws Exception {
    Activity purchase = payPage();
    String texts = Screens.texts(purchase).toString();
    // three store prices; the yearly plan is selected (its per-day price and trial text show)
    assertTrue(texts, texts.contains("$2.99") && texts.contains("$6.99") && texts.contains("$29.99\n$0.08/day"));
    assertTrue(texts, texts.contains("Start your 7-day free trial, then $29.99"));

    Screens.tap("fl_pay");
    Screens.settle(1000);
    assertTrue(dialogTexts().toString(), dialogTexts().contains("tv_continue_buy"));
    Screens.tap("tv_quit");

    Screens.tap("tv_restore");
    Screens.settle(2000);
    // the failure dialog; the page stays the pay page
    assertTrue(dialogTexts().toString(), dialogTexts().contains("lav_anim"));
    assertTrue(Screens.texts(purchase).contains("Restore"));
    Screens.settle(3000);

    Screens.tap("iv_close");
    assertTrue(purchase.isDestroyed());
    assertEquals(MainActivity.class, Screens.await(MainActivity.class, 1000).getClass());
  }
}
