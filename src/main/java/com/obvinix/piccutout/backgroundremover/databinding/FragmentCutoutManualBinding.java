/*
 * Binds fragment_cutout_manual, a LinearLayout-rooted screen, to twelve child views: a
 * FrameLayout, six ImageViews, the custom ManualCutoutViewX, two RadioButtons, a RadioGroup and a
 * SeekBar. Callers inflate the layout, or hand an existing root to bind, and then reach every
 * child through the public final fields. bind looks the children up one by one in the order the
 * fields are declared. The first absent child aborts the whole bind with a NullPointerException
 * naming it, so no binding exists with a missing view. All fields are final and set in the
 * constructor, so a binding always points at one inflated tree.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.manualCutout.x.ManualCutoutViewX;

public final class FragmentCutoutManualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCutout;

  @NonNull
  public final ImageView ivAntiRevocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreCutoutBtn;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivRevocation;

  @NonNull
  public final ImageView ivYes;

  /**
   * The field gives callers the typed custom view instance, so its own methods are reachable
   * without a cast.
   */
  @NonNull
  public final ManualCutoutViewX manualCutout;

  @NonNull
  public final RadioButton rbApply;

  @NonNull
  public final RadioButton rbErase;

  @NonNull
  public final RadioGroup rgMode;

  @NonNull
  public final SeekBar sbPaintSet;

  /**
   * The constructor is private, so the static inflate and bind methods are the only ways to get an
   * instance, and they pass views only after each has been found.
   */
  private FragmentCutoutManualBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCutout, @NonNull ImageView ivAntiRevocation,
      @NonNull ImageView ivBack, @NonNull ImageView ivPreCutoutBtn, @NonNull ImageView ivReset,
      @NonNull ImageView ivRevocation, @NonNull ImageView ivYes,
      @NonNull ManualCutoutViewX manualCutout, @NonNull RadioButton rbApply,
      @NonNull RadioButton rbErase, @NonNull RadioGroup rgMode, @NonNull SeekBar sbPaintSet) {
    this.rootView = rootView;
    this.flCutout = flCutout;
    this.ivAntiRevocation = ivAntiRevocation;
    this.ivBack = ivBack;
    this.ivPreCutoutBtn = ivPreCutoutBtn;
    this.ivReset = ivReset;
    this.ivRevocation = ivRevocation;
    this.ivYes = ivYes;
    this.manualCutout = manualCutout;
    this.rbApply = rbApply;
    this.rbErase = rbErase;
    this.rgMode = rgMode;
    this.sbPaintSet = sbPaintSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutoutManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not derived from any container and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutoutManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true; the next statement adds the root
    // to parent, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_cutout_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCutoutManualBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first one checked
      // is reported, here fl_cutout.
      FrameLayout flCutout = ViewBindings.findChildViewById(rootView, R.id.fl_cutout);
      if (flCutout == null) {
        id = R.id.fl_cutout;
        break missingId;
      }

      ImageView ivAntiRevocation = ViewBindings.findChildViewById(rootView, R.id.iv_anti_revocation);
      if (ivAntiRevocation == null) {
        id = R.id.iv_anti_revocation;
        break missingId;
      }

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        id = R.id.iv_back;
        break missingId;
      }

      ImageView ivPreCutoutBtn = ViewBindings.findChildViewById(rootView, R.id.iv_pre_cutout_btn);
      if (ivPreCutoutBtn == null) {
        id = R.id.iv_pre_cutout_btn;
        break missingId;
      }

      ImageView ivReset = ViewBindings.findChildViewById(rootView, R.id.iv_reset);
      if (ivReset == null) {
        id = R.id.iv_reset;
        break missingId;
      }

      ImageView ivRevocation = ViewBindings.findChildViewById(rootView, R.id.iv_revocation);
      if (ivRevocation == null) {
        id = R.id.iv_revocation;
        break missingId;
      }

      ImageView ivYes = ViewBindings.findChildViewById(rootView, R.id.iv_yes);
      if (ivYes == null) {
        id = R.id.iv_yes;
        break missingId;
      }

      // The found view is assigned to ManualCutoutViewX without a prior check; a view of another
      // class under this id would throw ClassCastException instead of the missing-view error.
      ManualCutoutViewX manualCutout = ViewBindings.findChildViewById(rootView, R.id.manualCutout);
      if (manualCutout == null) {
        id = R.id.manualCutout;
        break missingId;
      }

      RadioButton rbApply = ViewBindings.findChildViewById(rootView, R.id.rb_apply);
      if (rbApply == null) {
        id = R.id.rb_apply;
        break missingId;
      }

      RadioButton rbErase = ViewBindings.findChildViewById(rootView, R.id.rb_erase);
      if (rbErase == null) {
        id = R.id.rb_erase;
        break missingId;
      }

      RadioGroup rgMode = ViewBindings.findChildViewById(rootView, R.id.rg_mode);
      if (rgMode == null) {
        id = R.id.rg_mode;
        break missingId;
      }

      SeekBar sbPaintSet = ViewBindings.findChildViewById(rootView, R.id.sb_paint_set);
      if (sbPaintSet == null) {
        id = R.id.sb_paint_set;
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentCutoutManualBinding((LinearLayout) rootView, flCutout, ivAntiRevocation,
          ivBack, ivPreCutoutBtn, ivReset, ivRevocation, ivYes, manualCutout, rbApply, rbErase,
          rgMode, sbPaintSet);
    }
    // This line is reached only through a break, so id is set; for example, with everything
    // present except sb_paint_set, the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
