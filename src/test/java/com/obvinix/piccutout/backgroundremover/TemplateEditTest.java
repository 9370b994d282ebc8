/*
 * Exercises the template editor end to end under Robolectric. Most tests reach the editor from
 * new-install preferences, by the banner or by a template, and wait until the cutout has reached
 * the PAG composition. The helpers read private fields by reflection to reach the composition, its
 * layers' bitmaps, the mask canvas and view state. They also send taps, drags and pinches as
 * hand-built MotionEvents. The tests check the template layer, background colour, preset and
 * custom sizes, manual erase with undo and redo, and layer moves with undo and redo. They also
 * cover picture replacement, the save hand-off, the size preview and the save bubble. Nearly every
 * step is followed by a settle, so queued work runs before an assertion.
 */
package com.obvinix.piccutout.backgroundremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.obvinix.piccutout.backgroundremover.activity.SaveActivity;
import com.obvinix.piccutout.backgroundremover.activity.SizeSwitchPreviewActivity;
import com.obvinix.piccutout.backgroundremover.imageSelector.activity.EzSingleImageSelectorActivity;
import com.obvinix.piccutout.backgroundremover.activity.TemplateEditingActivity;
import com.obvinix.piccutout.backgroundremover.custom.manualCutout.x.ManualCutoutViewX;
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.TemplateAbilityViewGroup;
import com.obvinix.piccutout.backgroundremover.fragment.CutoutManualFragment;
import com.obvinix.piccutout.backgroundremover.viewModel.TempEditViewModel;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libpag.PAGComposition;
import org.libpag.PAGLayer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import unnamed.BitmapHolder;
import unnamed.CutoutMaskView;
import unnamed.SizePresets;

@RunWith(RobolectricTestRunner.class)
public class TemplateEditTest {
  @Rule public final Screens.Server local = new Screens.Server();

  @Before
  public void setUp() throws Exception {
    // Every test starts from new-install preferences; the first-visit bubble test and the first
    // save's rating prompt rely on that.
    MainPage.newInstallPrefs();
  }

  /** From a new install to the editor (a step: the banner or a template, then the album's photo), once the cutout shows. */
  private TemplateEditingActivity editor(String step) throws Exception {
    // The view model is taken from the activity's own ViewModelProvider, so it is the instance the
    // editor uses, not a fresh one.
    TemplateEditingActivity activity = MainPage.editor(step);
    TempEditViewModel vm = new ViewModelProvider(activity).get(TempEditViewModel.class);
    // Only steps naming a template wait for the template file: "iv_template#1" gives true,
    // "lav_banner" false.
    boolean template = step.startsWith("iv_template");
    // Up to 100 settles of 200 ms (20 s). Because && binds tighter than ||, the wait goes on while
    // there is no result, or while a template step's status does not yet end in ".pag".
    // String.valueOf turns a null status into "null", which fails the check instead of throwing.
    // Running out of tries is silent, so a stuck load shows up later as a failed assertion.
    for (int i = 0; i < 100 && (vm.getResultLiveData().getValue() == null
        || template && !String.valueOf(vm.getPagStatus().getValue()).endsWith(".pag")); i++) {
      Screens.settle(200);
    }
    // the cutout reaches the editor's view: its data first, then (after the bounds detection) its layer
    for (int i = 0; i < 30 && (!activity.tempEditFragment.isVisible() || group(activity).getCutoutData() == null
        || composition(activity) == null || composition(activity).getLayersByName("ReplaceLayer").length == 0); i++) Screens.settle(300);
    // A last second of settling lets work queued after the layer appears finish before the caller
    // acts.
    Screens.settle(1000);
    return activity;
  }

  /**
   * getDeclaredField sees only one class, so a miss moves to the superclass until the chain ends,
   * then NoSuchFieldException is thrown. A field hidden by a subclass resolves to the subclass's
   * copy.
   */
  static Object field(Object o, String name) throws Exception {
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        // Needed because nearly every field read here is private.
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        // up
      }
    }
    throw new NoSuchFieldException(name);
  }

  static TemplateAbilityViewGroup group(TemplateEditingActivity activity) {
    // Looks only inside the editor fragment's view, so the fragment must have its view created.
    return activity.tempEditFragment.requireView().findViewById(R.id.fl_tempe);
  }

  static PAGComposition composition(TemplateEditingActivity activity) throws Exception {
    // The composition sits two private fields down: the group's previewView, then that view's
    // pagComposition.
    return (PAGComposition) field(field(group(activity), "previewView"), "pagComposition");
  }

  static Bitmap image(PAGLayer layer) throws Exception {
    // The layer's bitmap sits in its private image object; tests compare it by identity (==) to
    // see whether the layer received a new image.
    return (Bitmap) field(field(layer, "image"), "bitmap");
  }

  @Test
  public void theTemplatesImageLayerHoldsTheCutout() throws Exception {
    TemplateEditingActivity activity = editor("iv_template#1");
    assertTrue(activity.tempEditFragment.isVisible());
    PAGComposition composition = composition(activity);
    assertEquals(900, composition.width());
    Bitmap shown = image(composition.getLayersByName("ReplaceLayer")[0]);
    // >>> 24 keeps the alpha byte. The corner must be fully transparent and the centre fully
    // opaque, so the layer shows a cutout rather than an opaque rectangle.
    assertEquals(0, shown.getPixel(0, 0) >>> 24);
    assertEquals(255, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);
  }

  static void click(TemplateEditingActivity activity, int id) {
    // Looks the id up in the editor fragment's view only, then waits 500 ms for the tap's effects.
    Screens.touch(activity.tempEditFragment.requireView().findViewById(id));
    Screens.settle(500);
  }

  /** Touches a shown item of a list, as a finger does (it waits for the list to show it). */
  static void clickItem(TemplateEditingActivity activity, int list, int position) {
    RecyclerView rv = activity.tempEditFragment.requireView().findViewById(list);
    // Waits up to 30 × 100 ms for the row to be bound; if it never is, the next line throws a
    // NullPointerException.
    for (int i = 0; i < 30 && rv.findViewHolderForAdapterPosition(position) == null; i++) Screens.settle(100);
    View item = rv.findViewHolderForAdapterPosition(position).itemView;
    // Size rows are touched on their ll_size child, other rows on the whole item view.
    View target = item.findViewById(R.id.ll_size) != null ? item.findViewById(R.id.ll_size) : item;
    // Gives layout up to 20 × 100 ms, so the touch goes to a view that has a size.
    for (int i = 0; i < 20 && target.getWidth() == 0; i++) Screens.settle(100);
    Screens.touch(target);
    Screens.settle(1000);
  }

  @Test
  public void aTemplateFileThatIsNoZipEndsInTheDownloadError() throws Exception {
    TempEditViewModel vm = new TempEditViewModel();
    // A PNG from the local server is passed as the template archive; unpacking must fail, and the
    // status must read ERROR within 50 × 200 ms.
    vm.downLoadPagZip(local.server.baseUrl() + "/material/preview/studio_blue.png", RuntimeEnvironment.getApplication());
    for (int i = 0; i < 50 && !"ERROR".equals(vm.getPagStatus().getValue()); i++) Screens.settle(200);
    assertEquals("ERROR", vm.getPagStatus().getValue());
  }

  @Test
  public void withoutATemplateTheCutoutStandsAloneOnABackground() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    PAGComposition composition = composition(activity);
    // Without a template the composition holds just two layers, the background at index 0 plus the
    // cutout's ReplaceLayer.
    assertEquals(2, composition.numChildren());
    assertEquals("BackgroundLayer", composition.getLayerAt(0).layerName());
    Bitmap shown = image(composition.getLayersByName("ReplaceLayer")[0]);
    assertEquals(255, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) >>> 24);
  }

  @Test
  public void aColourCardColoursTheBackgroundAndSaveHandsTheImageOn() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    click(activity, R.id.ll_bg);
    // Colour card 5. The value asserted below, 0xFFFF4D4F, is the opaque colour that card must
    // paint at the background layer's centre.
    clickItem(activity, R.id.rv_color, 5);
    // The colour panel's tick confirms the choice; the background is read only after it.
    Screens.touch(activity.tempEditFragment.requireView().findViewById(R.id.inc_color_action).findViewById(R.id.iv_yes));
    Screens.settle(300);
    Bitmap background = image(composition(activity).getLayersByName("BackgroundLayer")[0]);
    assertEquals(0xFFFF4D4F, background.getPixel(background.getWidth() / 2, background.getHeight() / 2));

    click(activity, R.id.iv_save);
    assertEquals(SaveActivity.class, Screens.await(SaveActivity.class, 1000).getClass());
    // The composed image reaches the save page through the BitmapHolder singleton; its width equal
    // to the composition's shows it was rendered at composition size.
    Bitmap saved = BitmapHolder.Companion.getInstance().getBitmap();
    assertEquals(composition(activity).width(), saved.getWidth());
    Screens.tap("tv_give_up"); // the first save page's rating prompt

    // the save page's return asks the server for the share count (the cutout's session) and says so
    ShadowToast.reset();
    Screens.tap("iv_back");
    assertEquals(activity, Screens.top());
    // Polls up to 30 × 200 ms, since the toast comes only after the server answers.
    for (int i = 0; i < 30 && ShadowToast.getLatestToast() == null; i++) Screens.settle(200);
    assertEquals(activity.getString(R.string.share_successfully_up2_20), Screens.toast());
  }

  @Test
  public void sizesComeFromThePresetsAndTheCheckedCustomInput() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    click(activity, R.id.ll_size);
    clickItem(activity, R.id.rv_size_select, 1);
    // Preset 1 must set the composition to exactly that preset's width and height.
    assertEquals(SizePresets.Companion.getSizes().get(1).getSizeW(), composition(activity).width());
    assertEquals(SizePresets.Companion.getSizes().get(1).getSizeH(), composition(activity).height());

    // Row 0 opens the custom size input; confirming with empty fields must ask for values.
    clickItem(activity, R.id.rv_size_select, 0);
    click(activity, R.id.iv_custom_size_yes);
    assertEquals(activity.getString(R.string.plz_input_value), ShadowToast.getTextOfLatestToast());
    // The "id=value" steps fill the width and height inputs.
    Screens.tap("et_width=50");
    Screens.tap("et_height=50");
    click(activity, R.id.iv_custom_size_yes);
    // 50 × 50 is refused as illegal, while 500 × 400 below is accepted and applied exactly.
    assertEquals(activity.getString(R.string.size_is_illegal), ShadowToast.getTextOfLatestToast());
    Screens.tap("et_width=500");
    Screens.tap("et_height=400");
    click(activity, R.id.iv_custom_size_yes);
    assertEquals(500, composition(activity).width());
    assertEquals(400, composition(activity).height());
  }

  static void touch(View v, int action, float x, float y) {
    // A single-pointer event at (x, y) with down and event times 0. It is sent straight to the
    // view and recycled, then 100 ms of settling lets handlers' posted work run.
    MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
    v.dispatchTouchEvent(e);
    e.recycle();
    Screens.settle(100);
  }

  /** Two fingers that spread apart around (x, y). */
  static void pinch(View v, float x, float y) {
    MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
    MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
    for (int i = 0; i < 2; i++) {
      ids[i] = new MotionEvent.PointerProperties();
      // Pointer ids 0 and 1, both marked as fingers.
      ids[i].id = i;
      ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      at[i] = new MotionEvent.PointerCoords();
    }
    for (int step = 0; step <= 6; step++) {
      // Step 0 puts the fingers 200 px apart, and each step adds 60. Step 6 ends 280 px either
      // side of x, 560 px apart.
      at[0].x = x - 100 - 30 * step;
      at[1].x = x + 100 + 30 * step;
      at[0].y = at[1].y = y;
      // The second pointer (index 1, shifted into the action's pointer-index bits) goes down at
      // step 0 and up at step 6; steps 1 to 5 are moves.
      int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
          : step == 6 ? MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
      // A gesture must open with the first finger's ACTION_DOWN alone before any
      // ACTION_POINTER_DOWN, or the view sees no gesture start.
      if (step == 0) touch(v, MotionEvent.ACTION_DOWN, at[0].x, y);
      // Event times grow by 20 ms per step. The call uses two pointers, x and y precision 1, and
      // zero meta, button, device, edge, source and flags.
      MotionEvent e = MotionEvent.obtain(0, 20 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
      v.dispatchTouchEvent(e);
      e.recycle();
    }
    // The last finger lifts at the first pointer's final spot, ending the gesture.
    touch(v, MotionEvent.ACTION_UP, at[0].x, y);
  }

  static void stroke(View manual) {
    // Strokes from the view's centre 100 px to the right in five 20 px moves, each sent and
    // settled on its own.
    float x = manual.getWidth() / 2f, y = manual.getHeight() / 2f;
    touch(manual, MotionEvent.ACTION_DOWN, x, y);
    for (int i = 1; i <= 5; i++) touch(manual, MotionEvent.ACTION_MOVE, x + 20 * i, y);
    touch(manual, MotionEvent.ACTION_UP, x + 100, y);
  }

  @Test
  public void aManualEraseStrokeReachesTheEditorAndUndoTakesItBack() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    Bitmap before = image(composition(activity).getLayersByName("ReplaceLayer")[0]);
    click(activity, R.id.ll_manual);
    View page = CutoutManualFragment.Companion.requireInstance().requireView();
    ManualCutoutViewX manual = page.findViewById(R.id.manualCutout);
    CutoutMaskView mask = manual.getMaskView();
    Canvas maskCanvas = (Canvas) field(mask, "maskCanvas");
    // Erase mode is chosen first, so the stroke clears mask pixels rather than restoring them.
    Screens.touch(page.findViewById(R.id.rb_erase));
    // legacy graphics keep no pixels of a stroke: the mask canvas's strokes and the undo stack show it
    stroke(manual);
    // Robolectric's canvas shadow keeps a history of drawn paths; the last one's paint must carry
    // an xfermode, as an erasing paint does.
    int strokes = shadowOf(maskCanvas).getPathPaintHistoryCount();
    assertTrue(strokes > 0);
    assertNotNull(shadowOf(maskCanvas).getDrawnPathPaint(strokes - 1).getXfermode());
    Bitmap erased = mask.getMaskBitmap();
    // One undo empties the undo stack, so the button disables. The mask is swapped for another
    // bitmap, and the path count stays the same.
    Screens.touch(page.findViewById(R.id.iv_revocation));
    Screens.settle(100);
    assertFalse(page.findViewById(R.id.iv_revocation).isEnabled());
    assertNotSame(erased, mask.getMaskBitmap());
    assertEquals(strokes, shadowOf(maskCanvas).getPathPaintHistoryCount());

    // A second stroke enables undo again; its resulting mask is what the tick must apply.
    stroke(manual);
    assertTrue(page.findViewById(R.id.iv_revocation).isEnabled());
    erased = mask.getMaskBitmap();
    Screens.touch(page.findViewById(R.id.iv_yes));
    // Polls up to 40 × 300 ms until the layer holds a bitmap other than the one read before Manual
    // opened.
    for (int i = 0; i < 40 && image(composition(activity).getLayersByName("ReplaceLayer")[0]) == before; i++) Screens.settle(300);
    assertNotSame(before, image(composition(activity).getLayersByName("ReplaceLayer")[0]));
    // The group's cutout must be built from exactly that mask bitmap, as the bitmap shadow's
    // createdFromBitmap records.
    assertSame(erased, shadowOf(group(activity).getCutoutData().getCutout()).getCreatedFromBitmap());
    assertTrue(activity.tempEditFragment.requireView().findViewById(R.id.ll_manual).isEnabled());
  }

  @Test
  public void theSizeSwitchPreviewShowsTheComposedImageAndAnimatesItsSize() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    click(activity, R.id.iv_save);
    // nothing in the app starts this page: the test opens it over the editor
    SizeSwitchPreviewActivity preview = Screens.open(new Intent(activity, SizeSwitchPreviewActivity.class));
    Screens.settle(300);
    View anim = preview.findViewById(R.id.iv_size_change_anim);
    // The preview must hold the composed image. Its clip size is read before btn_change, and a
    // change in either dimension within a second counts as the animation running.
    assertNotNull(field(anim, "contentBitmap"));
    int clipWidth = (Integer) field(anim, "clipWidth"), clipHeight = (Integer) field(anim, "clipHeight");
    Screens.tap("btn_change");
    Screens.settle(1000);
    assertTrue(clipWidth != (Integer) field(anim, "clipWidth") || clipHeight != (Integer) field(anim, "clipHeight"));
  }

  @Test
  public void undoPutsAMovedLayerBackAndRedoMovesItAgain() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    TemplateAbilityViewGroup group = group(activity);
    PAGLayer layer = composition(activity).getLayersByName("ReplaceLayer")[0];
    Matrix before = layer.matrix();
    float x = group.getWidth() / 2f, y = group.getHeight() / 2f;
    // no layer is picked yet: a pinch scales nothing
    pinch(group, x, y);
    // The layer's matrix must be unchanged by the pinch.
    assertEquals(before, layer.matrix());
    // a tap picks the layer under the finger, a drag then moves it
    touch(group, MotionEvent.ACTION_DOWN, x, y);
    touch(group, MotionEvent.ACTION_UP, x, y);
    touch(group, MotionEvent.ACTION_DOWN, x, y);
    // Moves of (10, 5) px per step, ending 50 px right and 25 px down from the tap.
    for (int i = 1; i <= 5; i++) touch(group, MotionEvent.ACTION_MOVE, x + 10 * i, y + 5 * i);
    touch(group, MotionEvent.ACTION_UP, x + 50, y + 25);
    Matrix moved = layer.matrix();
    assertFalse(before.equals(moved));
    View undo = activity.tempEditFragment.requireView().findViewById(R.id.iv_revocation);
    View redo = activity.tempEditFragment.requireView().findViewById(R.id.iv_anti_revocation);
    assertTrue(undo.isEnabled());
    Screens.touch(undo);
    Screens.settle(100);
    // Undo must restore the exact pre-move matrix, read from a fresh layer lookup.
    assertEquals(before, composition(activity).getLayersByName("ReplaceLayer")[0].matrix());
    assertTrue(redo.isEnabled());
    Screens.touch(redo);
    Screens.settle(100);
    assertEquals(moved, composition(activity).getLayersByName("ReplaceLayer")[0].matrix());
    // With the one move undone and redone, nothing is left to redo.
    assertFalse(redo.isEnabled());
  }

  @Test
  public void replacePicturePicksAnImageAndCutsItOut() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    TempEditViewModel vm = new ViewModelProvider(activity).get(TempEditViewModel.class);
    // The first result is kept so the replaced photo's new result can be told apart by identity.
    Object first = vm.getResultLiveData().getValue();
    click(activity, R.id.ll_replace);
    assertEquals(EzSingleImageSelectorActivity.class, Screens.top().getClass());
    // Picks album image index 2; the selector must then close back to the editor, which shows the
    // cutout loading fragment.
    Screens.tap("iv_image#2");
    assertEquals(activity, Screens.top());
    assertTrue(activity.getLoadCutoutFragment().isVisible());
    // Waits up to 100 × 200 ms for the new cutout to replace the first one.
    for (int i = 0; i < 100 && vm.getResultLiveData().getValue() == first; i++) Screens.settle(200);
    assertNotSame(first, vm.getResultLiveData().getValue());
  }

  @Test
  public void aManualStrokeUndoneCanBeRedone() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    click(activity, R.id.ll_manual);
    View page = CutoutManualFragment.Companion.requireInstance().requireView();
    ManualCutoutViewX manual = page.findViewById(R.id.manualCutout);
    Canvas maskCanvas = (Canvas) field(manual.getMaskView(), "maskCanvas");
    View undo = page.findViewById(R.id.iv_revocation), redo = page.findViewById(R.id.iv_anti_revocation);
    Screens.touch(page.findViewById(R.id.rb_erase));
    // Round 1 makes one stroke, round 2 two. Each round undoes all of its strokes, then redoes
    // them one at a time; redo must be enabled before each and disabled after the last.
    for (int strokes = 1; strokes <= 2; strokes++) {
      for (int i = 0; i < strokes; i++) stroke(manual);
      for (int i = 0; i < strokes; i++) {
        Screens.touch(undo);
        Screens.settle(100);
      }
      // The path count after the undos is the baseline the redone strokes must add to.
      int drawn = shadowOf(maskCanvas).getPathPaintHistoryCount();
      for (int i = 0; i < strokes; i++) {
        assertTrue(redo.isEnabled());
        Screens.touch(redo);
        Screens.settle(100);
      }
      assertFalse(redo.isEnabled());
      assertTrue(undo.isEnabled());
      // the redone strokes are drawn onto the mask again, erasing
      assertTrue(shadowOf(maskCanvas).getPathPaintHistoryCount() > drawn);
      assertNotNull(shadowOf(maskCanvas).getDrawnPathPaint(shadowOf(maskCanvas).getPathPaintHistoryCount() - 1).getXfermode());
    }
  }

  /**
   * Manual shows the photo and its cutout; an erase stroke is applied, a preset size is chosen,
   * and Manual again opens on the photo and the applied cutout.
   */
  private static void manualBeforeAndAfterAPresetSize(TemplateEditingActivity activity) throws Exception {
    // The result's source is the uncut photo that the Manual page must show.
    Bitmap photo = new ViewModelProvider(activity).get(TempEditViewModel.class).getResultLiveData().getValue().getSrc();
    Bitmap before = image(composition(activity).getLayersByName("ReplaceLayer")[0]);
    click(activity, R.id.ll_manual);
    View page = CutoutManualFragment.Companion.requireInstance().requireView();
    ManualCutoutViewX manual = page.findViewById(R.id.manualCutout);
    // sameAs compares size and pixels, so an equal copy of the photo passes too.
    assertTrue(manual.getOriginBitmap().sameAs(photo));
    assertNotNull(manual.getMaskBitmap());
    Screens.touch(page.findViewById(R.id.rb_erase));
    stroke(manual);
    Screens.touch(page.findViewById(R.id.iv_yes));
    // Polls up to 40 × 300 ms until the layer holds a bitmap other than the one read before.
    for (int i = 0; i < 40 && image(composition(activity).getLayersByName("ReplaceLayer")[0]) == before; i++) Screens.settle(300);
    Bitmap applied = group(activity).getCutoutData().getCutout();

    click(activity, R.id.ll_size);
    clickItem(activity, R.id.rv_size_select, 1);
    assertEquals(SizePresets.Companion.getSizes().get(1).getSizeW(), composition(activity).width());
    // The size panel's tick confirms the preset before Manual is reopened.
    Screens.touch(activity.tempEditFragment.requireView().findViewById(R.id.inc_size_action).findViewById(R.id.iv_yes));
    Screens.settle(300);
    click(activity, R.id.ll_manual);
    assertTrue(CutoutManualFragment.Companion.requireInstance().isVisible());
    // The earlier ManualCutoutViewX reference is checked again, so this holds only if the reopened
    // page keeps the same view.
    assertTrue(manual.getOriginBitmap().sameAs(photo));
    // the manual page's mask is made from the applied cutout, not from the one it had before
    Bitmap mask = (Bitmap) field(manual, "scaledMask");
    // Either the applied cutout is used directly, or the shadow shows the scaled mask was created
    // from it.
    assertTrue(mask == applied || shadowOf(mask).getCreatedFromBitmap() == applied);
  }

  @Test
  public void manualGetsThePhotoAndCutoutAfterTheBannerPathAndAPresetSize() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    // The banner path carries no template URL extra, unlike the template path below.
    assertNull(activity.getIntent().getStringExtra("INTENT_EXTRA_PAG_URL"));
    manualBeforeAndAfterAPresetSize(activity);
  }

  @Test
  public void manualGetsThePhotoAndCutoutAfterTheTemplatePathAndAPresetSize() throws Exception {
    manualBeforeAndAfterAPresetSize(editor("iv_template#1"));
  }

  @Test
  public void theSaveButtonsBubbleShowsOnTheFirstEditorVisitAndTheFirstTouchHidesIt() throws Exception {
    TemplateEditingActivity activity = editor("lav_banner");
    View bubble = activity.tempEditFragment.requireView().findViewById(R.id.inc_bubble);
    // isShown needs every ancestor visible, and a width above 0 shows the bubble was laid out;
    // touching the background tool must then hide it.
    assertTrue(bubble.isShown() && bubble.getWidth() > 0);
    click(activity, R.id.ll_bg);
    assertFalse(bubble.isShown());
  }
}
