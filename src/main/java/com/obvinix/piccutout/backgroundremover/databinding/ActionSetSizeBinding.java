/*
 * Binds the action_set_size layout to eleven typed fields: two text inputs, three image buttons,
 * two LinearLayout groups, a RecyclerView, two labels and the root itself. The inflate overloads
 * build the tree from the layout resource and delegate to bind. bind runs ten child lookups in a
 * fixed sequence and reuses the root as flSetSizeAction. A view that is missing, or of another
 * class, stops construction, so callers never receive a partly filled binding. Nothing here holds
 * state beyond the view references, and calls need no particular order once the binding exists.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class ActionSetSizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etWidth;

  /**
   * Aliases rootView, because bind stores the cast root here instead of finding a separate child.
   */
  @NonNull
  public final FrameLayout flSetSizeAction;

  @NonNull
  public final ImageView ivCustomSizeNo;

  @NonNull
  public final ImageView ivCustomSizeYes;

  /**
   * Shares the id iv_yes with the color action layout. Lookups are confined to this root, so a
   * view with the same id elsewhere in the window is never picked up.
   */
  @NonNull
  public final ImageView ivYes;

  @NonNull
  public final LinearLayout llCustomSizeSelect;

  @NonNull
  public final LinearLayout llSizeSelect;

  @NonNull
  public final RecyclerView rvSizeSelect;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so bind is the only way to obtain an instance, and bind calls it only after every
   * lookup has succeeded.
   */
  private ActionSetSizeBinding(@NonNull FrameLayout rootView, @NonNull EditText etHeight,
      @NonNull EditText etWidth, @NonNull FrameLayout flSetSizeAction,
      @NonNull ImageView ivCustomSizeNo, @NonNull ImageView ivCustomSizeYes,
      @NonNull ImageView ivYes, @NonNull LinearLayout llCustomSizeSelect,
      @NonNull LinearLayout llSizeSelect, @NonNull RecyclerView rvSizeSelect,
      @NonNull TextView tvCurrent, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.etHeight = etHeight;
    this.etWidth = etWidth;
    this.flSetSizeAction = flSetSizeAction;
    this.ivCustomSizeNo = ivCustomSizeNo;
    this.ivCustomSizeYes = ivCustomSizeYes;
    this.ivYes = ivYes;
    this.llCustomSizeSelect = llCustomSizeSelect;
    this.llSizeSelect = llSizeSelect;
    this.rvSizeSelect = rvSizeSelect;
    this.tvCurrent = tvCurrent;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSetSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSetSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding the view to it is done by hand
    // below, only when attachToParent is true.
    View root = inflater.inflate(R.layout.action_set_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSetSizeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first failure ends the block. If et_width and tv_size
    // are both absent, id still holds et_width when the block exits, so only et_width is reported.
    missingId: {
      id = R.id.et_height;
      // findChildViewById returns a generic type, so a view with this id that is not an EditText
      // fails on assignment with ClassCastException, not with the missing-view message.
      EditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_width;
      EditText etWidth = ViewBindings.findChildViewById(rootView, id);
      if (etWidth == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout, before the
      // remaining child lookups are attempted.
      FrameLayout flSetSizeAction = (FrameLayout) rootView;

      id = R.id.iv_custom_size_no;
      ImageView ivCustomSizeNo = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSizeNo == null) {
        break missingId;
      }

      id = R.id.iv_custom_size_yes;
      ImageView ivCustomSizeYes = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomSizeYes == null) {
        break missingId;
      }

      id = R.id.iv_yes;
      ImageView ivYes = ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }

      id = R.id.ll_custom_size_select;
      LinearLayout llCustomSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (llCustomSizeSelect == null) {
        break missingId;
      }

      id = R.id.ll_size_select;
      LinearLayout llSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSizeSelect == null) {
        break missingId;
      }

      id = R.id.rv_size_select;
      RecyclerView rvSizeSelect = ViewBindings.findChildViewById(rootView, id);
      if (rvSizeSelect == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new ActionSetSizeBinding((FrameLayout) rootView, etHeight, etWidth, flSetSizeAction,
          ivCustomSizeNo, ivCustomSizeYes, ivYes, llCustomSizeSelect, llSizeSelect, rvSizeSelect,
          tvCurrent, tvSize);
    }
    // Turns the numeric id into its resource name so the error reads like ":id/tv_size" after the
    // package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
