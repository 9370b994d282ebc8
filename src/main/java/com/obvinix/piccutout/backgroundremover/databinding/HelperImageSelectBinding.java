/*
 * Wraps the inflated helper_image_select layout, whose root is a FrameLayout, and exposes five of
 * its child views as final fields so callers need no findViewById calls. Either inflate overload
 * creates the view tree and hands it to bind. bind looks up each child in a fixed order and builds
 * the binding only when all five are present. An instance never changes once built, and getRoot
 * returns the same root view that was passed to bind, ready for the caller to place in a window or
 * parent.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class HelperImageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View ivBg;

  @NonNull
  public final TextView tvGotit;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final View view;

  private HelperImageSelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull View ivBg, @NonNull TextView tvGotit, @NonNull TextView tvInfo,
      @NonNull View view) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ivBg = ivBg;
    this.tvGotit = tvGotit;
    this.tvInfo = tvInfo;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the layout gets no parent layout params and stays
    // detached; the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and the return
    // value stays the layout root, which bind needs. Adding to the parent happens separately
    // below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperImageSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_gotit;
      TextView tvGotit = ViewBindings.findChildViewById(rootView, id);
      if (tvGotit == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a FrameLayout.
      return new HelperImageSelectBinding((FrameLayout) rootView, imageView, ivBg, tvGotit, tvInfo,
          view);
    }
    // id still holds the first lookup that failed. For example, if imageView and iv_bg were found
    // but tv_gotit is absent, the message ends with tv_gotit's full resource name, of the form
    // package:id/tv_gotit, and the last two ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
