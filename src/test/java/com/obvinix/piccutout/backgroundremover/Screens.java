package com.obvinix.piccutout.backgroundremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import localdevice.MediaStoreStandIn;
import localserver.LocalServer;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone, for the start command (AppStart) and the tests alike: the task of activities the app
 * starts (results handed back, new intents, only the bottom one the task root), permission requests
 * answered as a user who allows them, camera and image pickers answered from the image store, the
 * main looper's clock, and taps as touches at a view's centre through its window. No app logic.
 */
public final class Screens {
  private Screens() {}

  private static final List<ActivityController<? extends Activity>> task = new ArrayList<>();
  /** The intent that started an activity for a result, and who asked. */
  private static final Map<Activity, Intent> forResult = new IdentityHashMap<>();
  private static final Map<Activity, Activity> caller = new IdentityHashMap<>();
  /** The intents the app sent outside itself (store pages, share sheets, pickers), oldest first. */
  static final List<Intent> outside = new ArrayList<>();
  private static int picks;
  private static Activity shownTop;
  private static long topSince;
  /** Called once for each screen that comes on top, after it has shown for {@link #showAfter} ms or as it leaves. */
  static Consumer<Activity> onShow;
  static long showAfter = 1000;
  /** How long (app time) a step waits for its control to show. */
  private static final long TAP_WAIT = 10_000;

  /** The phone as a new install: install time now, on Wi-Fi, its image store when piccutout.media.dir is set. */
  public static void phone() {
    task.clear();
    forResult.clear();
    caller.clear();
    outside.clear();
    shownDialogs.clear();
    picks = 0;
    shownTop = null;
    Application app = RuntimeEnvironment.getApplication();
    // the phone records the install time; Robolectric's package starts at 0 (1970)
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
        System.currentTimeMillis();
    // Robolectric's default network is a 2G mobile one
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    if (System.getProperty(MediaStoreStandIn.DIR_SETTING) != null) mediaStore();
    // frames come as the clock goes on (every 16 ms), so an endless animation does not hold the looper
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
  }

  /** Registers the image store (authority media) with its context, listing the folder piccutout.media.dir. */
  public static void mediaStore() {
    Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
  }

  /** Starts the app from the launcher, as the phone does, and returns the screen on top after its timers. */
  public static Activity launch() {
    Application app = RuntimeEnvironment.getApplication();
    start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
    settle(300);
    return top();
  }

  /** Opens an activity of the app as the phone would, on top of the task (a test's way in to one screen). */
  public static <T extends Activity> T open(Intent intent) {
    start(intent, null);
    settle(300);
    @SuppressWarnings("unchecked") T top = (T) top();
    return top;
  }

  /** The screen on top, or null. */
  public static Activity top() {
    return task.isEmpty() ? null : task.get(task.size() - 1).get();
  }

  /** Runs the main looper for the given app time while background threads (network, IO) go on. */
  public static void settle(long millis) {
    for (long t = 0; t < millis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      pump();
      if (SystemClock.uptimeMillis() - topSince >= showAfter) showTop();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /** Settles until the screen on top is of the given class, for at most the given app time; returns it. */
  public static Activity await(Class<? extends Activity> screen, long millis) {
    for (long t = 0; t < millis && (top() == null || top().getClass() != screen); t += 100) settle(100);
    return top();
  }

  /** Does the phone's part of what the app asked for since the last step. */
  private static void pump() {
    Application app = RuntimeEnvironment.getApplication();
    for (boolean changed = true; changed; ) {
      changed = false;
      for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
        ShadowActivity.IntentForResult r = shadowOf(app).peekNextStartedActivityForResult();
        boolean wantsResult = r != null && r.intent == i;
        if (wantsResult) shadowOf(app).getNextStartedActivityForResult();
        // who asked: the screen on top, unless it is closing (a helper screen that asked for a permission)
        Activity from = top();
        for (int k = task.size() - 1; k >= 0 && from.isFinishing(); k--) from = task.get(k).get();
        if (i.getComponent() != null && app.getPackageName().equals(i.getComponent().getPackageName())) {
          start(i, wantsResult ? from : null);
        } else {
          outside(i, wantsResult ? from : null);
        }
      }
      for (Dialog d : ShadowDialog.getShownDialogs()) {
        if (d.isShowing() && shownDialogs.add(d)) visible(d.getWindow().getDecorView());
      }
      for (ActivityController<? extends Activity> c : new ArrayList<>(task)) {
        if (c.get().isFinishing()) {
          close(c);
          changed = true;
        }
      }
    }
  }

  private static final java.util.Set<Dialog> shownDialogs = java.util.Collections.newSetFromMap(new IdentityHashMap<>());

  /**
   * A window that shows tells its views they are visible, as the phone's window manager does
   * (ViewRootImpl.dispatchVisibilityAggregated, hidden API): Robolectric leaves a dialog's images
   * (and a Lottie animation waiting to be visible) as not visible.
   */
  private static void visible(View decor) {
    try {
      java.lang.reflect.Method m = View.class.getDeclaredMethod("dispatchVisibilityAggregated", boolean.class);
      m.setAccessible(true);
      m.invoke(decor, true);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static void start(Intent intent, Activity from) {
    Class<? extends Activity> cls;
    try {
      cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    ActivityController<? extends Activity> running = null;
    for (ActivityController<? extends Activity> c : task) if (c.get().getClass() == cls) running = c;
    boolean singleTask = launchMode(cls) == ActivityInfo.LAUNCH_SINGLE_TASK;
    if (running != null && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
      // the activities above it close, and the running one gets the intent
      while (top() != running.get()) {
        ActivityController<? extends Activity> above = task.get(task.size() - 1);
        above.get().finish();
        close(above);
      }
      running.newIntent(intent);
      return;
    }
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
    shadowOf(c.get()).setIsTaskRoot(task.isEmpty());
    if (!task.isEmpty()) {
      showTop();
      task.get(task.size() - 1).pause();
    }
    if (from != null) {
      forResult.put(c.get(), intent);
      caller.put(c.get(), from);
    }
    Activity below = top();
    task.add(c);
    topChanged();
    c.setup();
    if (below != null && !below.isFinishing()) controllerOf(below).stop();
  }

  private static ActivityController<? extends Activity> controllerOf(Activity a) {
    for (ActivityController<? extends Activity> c : task) if (c.get() == a) return c;
    return null;
  }

  private static int launchMode(Class<? extends Activity> cls) {
    try {
      Application app = RuntimeEnvironment.getApplication();
      return app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, cls), 0).launchMode;
    } catch (PackageManager.NameNotFoundException e) {
      return ActivityInfo.LAUNCH_MULTIPLE;
    }
  }

  /** A finished screen is destroyed; its result goes to the screen that asked, and the screen below comes back. */
  private static void close(ActivityController<? extends Activity> c) {
    boolean wasTop = top() == c.get();
    if (wasTop) showTop();
    Activity a = c.get();
    if (wasTop) c.pause();
    if (!a.isDestroyed()) c.stop().destroy();
    task.remove(c);
    for (int i = 0; i < task.size(); i++) shadowOf(task.get(i).get()).setIsTaskRoot(i == 0);
    Activity from = caller.remove(a);
    Intent asked = forResult.remove(a);
    if (!wasTop || task.isEmpty()) return;
    ActivityController<? extends Activity> below = task.get(task.size() - 1);
    below.restart();
    if (from == below.get()) shadowOf(from).receiveResult(asked, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    below.resume();
    topChanged();
  }

  private static void topChanged() {
    topSince = SystemClock.uptimeMillis();
  }

  /** Shows the screen on top if it was not shown yet (also as it is about to be covered or closed); says whether it did. */
  static boolean showTop() {
    if (onShow == null || top() == null || top() == shownTop) return false;
    shownTop = top();
    onShow.accept(shownTop);
    return true;
  }

  /** What another app would do: the permission dialog allows, the camera and the image pickers answer from the image store. */
  private static void outside(Intent i, Activity from) {
    String action = String.valueOf(i.getAction());
    System.out.println("   (outside the app: " + i + ")");
    outside.add(i);
    if (from == null) return;
    Intent result = null;
    try {
      if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
        // the user allows
        String[] names = i.getStringArrayExtra(PERMISSION_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        int[] granted = new int[names.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        result = new Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, granted);
        System.out.println("   (allowed: " + String.join(", ", names) + ")");
      } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE)) {
        Uri out = i.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Uri photo = nextImage();
        if (out != null && photo != null) {
          try (InputStream in = from.getContentResolver().openInputStream(photo);
              OutputStream o = from.getContentResolver().openOutputStream(out)) {
            in.transferTo(o);
          }
          result = new Intent();
        }
      } else if (Arrays.asList(MediaStore.ACTION_PICK_IMAGES, Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK,
          Intent.ACTION_OPEN_DOCUMENT).contains(action)) {
        Uri photo = nextImage();
        if (photo != null) result = new Intent().setData(photo);
        System.out.println("   (picked: " + photo + ")");
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    shadowOf(from).receiveResult(i, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
  }

  /** The permission request's extras (PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES / _RESULTS, hidden API). */
  private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
  private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

  /** The image store's images in turn (the user picks the next one each time), or null when there are none. */
  private static Uri nextImage() {
    List<Long> ids = new ArrayList<>();
    try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, null, null,
        MediaStore.Images.Media._ID + " ASC")) {
      while (c != null && c.moveToNext()) ids.add(c.getLong(0));
    }
    if (ids.isEmpty()) return null;
    return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(picks++ % ids.size()));
  }

  /** The screen's windows, bottom first: the activity's, then each showing dialog of it. */
  static List<View> windows(Activity activity) {
    List<View> out = new ArrayList<>();
    out.add(activity.getWindow().getDecorView());
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing() && activityOf(d.getContext()) == activity) out.add(d.getWindow().getDecorView());
    }
    return out;
  }

  private static Activity activityOf(Context c) {
    while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
    return c instanceof Activity ? (Activity) c : null;
  }

  /** The text of the latest toast (a plain one, or the texts of its own view), or null. */
  public static String toast() {
    Toast t = ShadowToast.getLatestToast();
    if (t == null) return null;
    if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
    List<String> texts = new ArrayList<>();
    collect(t.getView(), texts);
    return String.join(" ", texts);
  }

  /** The texts of the visible views of the activity and of its showing dialogs. */
  public static List<String> texts(Activity activity) {
    List<String> out = new ArrayList<>();
    for (View w : windows(activity)) collect(w, out);
    return out;
  }

  private static void collect(View v, List<String> out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /**
   * A user's step on the screen on top: "back" presses back; "id" touches the view with that id name at
   * its centre (waiting up to 10 s for it to show); "id#n" the n-th shown one (1 = the first); "id=text"
   * touches a field and types the text.
   */
  public static void tap(String step) {
    Activity screen = top();
    if (step.equals("back")) {
      List<View> windows = windows(screen);
      Dialog dialog = null;
      for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow().getDecorView() == windows.get(windows.size() - 1)) dialog = d;
      if (dialog != null) dialog.onBackPressed();
      else screen.onBackPressed();
    } else {
      int eq = step.indexOf('='), hash = step.indexOf('#');
      String name = step.substring(0, eq >= 0 ? eq : hash >= 0 ? hash : step.length());
      int n = hash >= 0 && (eq < 0 || hash < eq) ? Integer.parseInt(step.substring(hash + 1, eq >= 0 ? eq : step.length())) : 1;
      int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
      View v = find(screen, id, n);
      // as a user, wait a while for the control to show
      boolean waited = false;
      for (long t = 0; (v == null || v.getWidth() == 0 || v.getHeight() == 0) && t < TAP_WAIT && screen == top(); t += 100) {
        waited = true;
        settle(100);
        v = find(screen, id, n);
      }
      // what the user saw when the control showed
      if (waited && onShow != null && v != null) onShow.accept(screen);
      if (v == null) {
        List<View> windows = windows(screen);
        List<String> shown = new ArrayList<>();
        collect(windows.get(windows.size() - 1), shown);
        throw new IllegalArgumentException("no view " + step + " on the top window of " + screen.getClass().getName()
            + (windows.size() > 1 ? " (a dialog)" : "") + ", which shows " + shown);
      }
      touch(v);
      if (eq >= 0) ((TextView) v).setText(step.substring(eq + 1));
    }
    settle(300);
  }

  /** The n-th shown view with that id in the top window of the screen (what a finger can reach), or null. */
  public static View find(Activity screen, int id, int n) {
    List<View> windows = windows(screen);
    List<View> found = new ArrayList<>();
    withId(windows.get(windows.size() - 1), id, found);
    return found.size() >= n ? found.get(n - 1) : null;
  }

  private static void withId(View v, int id, List<View> out) {
    if (!v.isShown()) return;
    if (v.getId() == id) out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) withId(((ViewGroup) v).getChildAt(i), id, out);
    }
  }

  /** A finger's touch at the view's centre, through its window: what lies on top there gets it. */
  public static void touch(View v) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
    View window = v.getRootView();
    if (v.getWidth() == 0 || v.getHeight() == 0 || x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()) {
      throw new IllegalStateException("a finger cannot reach " + name(v) + ": " + v.getWidth() + "x" + v.getHeight()
          + " at " + at[0] + "," + at[1] + " in a " + window.getWidth() + "x" + window.getHeight() + " window");
    }
    View under = clickableAt(window, x, y);
    if (under != null && !within(under, v) && !within(v, under)) {
      System.out.println("   (the touch on " + name(v) + " lands on " + name(under) + ", which lies on top of it)");
    }
    long t = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
    window.dispatchTouchEvent(down);
    down.recycle();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
    window.dispatchTouchEvent(up);
    up.recycle();
  }

  /** The topmost clickable view at that point of the window, as touch dispatch would find it. */
  private static View clickableAt(View v, float x, float y) {
    int[] at = new int[2];
    v.getLocationInWindow(at);
    if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
    for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
      View hit = clickableAt(((ViewGroup) v).getChildAt(i), x, y);
      if (hit != null) return hit;
    }
    return v.isClickable() ? v : null;
  }

  private static boolean within(View inner, View outer) {
    for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) if (p == outer) return true;
    return false;
  }

  private static String name(View v) {
    return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
  }

  /** The screen and its showing dialogs drawn as a PNG file (native graphics only). */
  static void png(Activity screen, File file) throws IOException {
    List<View> windows = windows(screen);
    View root = windows.get(0);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    root.draw(canvas);
    for (View w : windows.subList(1, windows.size())) {
      int gravity = ((android.view.WindowManager.LayoutParams) w.getLayoutParams()).gravity;
      float left = (root.getWidth() - w.getWidth()) / 2f;
      float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? root.getHeight() - w.getHeight()
          : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (root.getHeight() - w.getHeight()) / 2f;
      canvas.save();
      canvas.translate(left, top);
      w.draw(canvas);
      canvas.restore();
    }
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** The local stand-in server and a new phone, before each test; the server stops after it. */
  public static final class Server extends ExternalResource {
    public LocalServer server;
    private String media;

    @Override
    protected void before() throws IOException {
      server = LocalServer.start();
      media = System.getProperty(MediaStoreStandIn.DIR_SETTING);
      phone();
    }

    @Override
    protected void after() {
      // the app's screens close, as when the app is swiped away
      for (int i = task.size() - 1; i >= 0; i--) {
        ActivityController<? extends Activity> c = task.get(i);
        if (!c.get().isDestroyed()) c.pause().stop().destroy();
      }
      task.clear();
      server.stop();
      if (media == null) System.clearProperty(MediaStoreStandIn.DIR_SETTING);
      else System.setProperty(MediaStoreStandIn.DIR_SETTING, media);
    }
  }
}
