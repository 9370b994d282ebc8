/*
 * Binds the dialog_retain_to_buy layout, a ConstraintLayout root with six required children: a
 * background FrameLayout, two image views, a centre LinearLayout and two text views. Both inflate
 * overloads end in bind, which resolves all six by id in one pass and builds the binding only if
 * every one is present; otherwise it throws and names the first missing view.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogRetainToBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEmo;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final TextView tvContinueBuy;

  @NonNull
  public final TextView tvQuit;

  private DialogRetainToBuyBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivEmo, @NonNull LinearLayout llCenter,
      @NonNull TextView tvContinueBuy, @NonNull TextView tvQuit) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.ivClose = ivClose;
    this.ivEmo = ivEmo;
    this.llCenter = llCenter;
    this.tvContinueBuy = tvContinueBuy;
    this.tvQuit = tvQuit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRetainToBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRetainToBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false lets a non-null parent provide layout params without attaching; addView
    // below attaches only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_retain_to_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRetainToBuyBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Lookups go fl_bg, iv_close, iv_emo, ll_center, tv_continue_buy, tv_quit, each assigning id
    // before searching; if the first three are found but ll_center is not, the block exits with id
    // set to ll_center, and the later views are never searched.
    missingId: {
      id = R.id.fl_bg;
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_emo;
      ImageView ivEmo = ViewBindings.findChildViewById(rootView, id);
      if (ivEmo == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.tv_continue_buy;
      TextView tvContinueBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueBuy == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      // Every child is non-null here; the cast requires the root to be a ConstraintLayout or a
      // ClassCastException follows.
      return new DialogRetainToBuyBinding((ConstraintLayout) rootView, flBg, ivClose, ivEmo,
          llCenter, tvContinueBuy, tvQuit);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
