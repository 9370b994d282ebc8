/*
 * Gives typed access to the dialog_color_selector layout, rooted at a FrameLayout. inflate builds
 * the tree and calls bind. bind fetches a ColorCardBarView, a ColorCardView, a plain View and two
 * ImageViews by id, then builds an immutable holder around them. A missing id stops the lookups at
 * that point and raises a NullPointerException that names it.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.colorSelector.ColorCardBarView;
import com.obvinix.piccutout.backgroundremover.custom.colorSelector.ColorCardView;

public final class DialogColorSelectorBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ColorCardBarView colorBar;

  /**
   * Declared as plain View, so any widget class with the color_preview id satisfies the lookup.
   */
  @NonNull
  public final View colorPreview;

  @NonNull
  public final ColorCardView colorView;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final ImageView ivYes;

  /**
   * Reached only from bind; all five arguments have already been checked non-null there.
   */
  private DialogColorSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull ColorCardBarView colorBar, @NonNull View colorPreview,
      @NonNull ColorCardView colorView, @NonNull ImageView ivNo, @NonNull ImageView ivYes) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.colorPreview = colorPreview;
    this.colorView = colorView;
    this.ivNo = ivNo;
    this.ivYes = ivYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params for the root; it is not attached here.
    View root = inflater.inflate(R.layout.dialog_color_selector, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorSelectorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is overwritten before each lookup, so on break it names the failing view. If color_view
    // is missing, for example, iv_no and iv_yes are never looked up.
    missingId: {
      id = R.id.color_bar;
      ColorCardBarView colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.color_preview;
      View colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.color_view;
      ColorCardView colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.iv_no;
      ImageView ivNo = ViewBindings.findChildViewById(rootView, id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.iv_yes;
      ImageView ivYes = ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new DialogColorSelectorBinding((FrameLayout) rootView, colorBar, colorPreview,
          colorView, ivNo, ivYes);
    }
    // Converts the numeric id to a readable resource name such as package:id/iv_yes for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
