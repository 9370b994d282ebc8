/*
 * Binds the helper_main_banner layout, rooted at a ConstraintLayout, to three typed child-view
 * fields. inflate builds the tree and may add it to the given parent. bind then resolves iv_arrow,
 * iv_help_man and tv_info in that order and throws on the first one absent. A binding is only
 * constructed when all three were found, so its fields are never null.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class HelperMainBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivHelpMan;

  @NonNull
  public final TextView tvInfo;

  private HelperMainBannerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivHelpMan, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivHelpMan = ivHelpMan;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperMainBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperMainBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so parent only supplies layout params. Attaching happens explicitly next,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_main_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperMainBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      // findChildViewById searches the descendants of rootView rather than rootView itself, so
      // each of these ids must belong to a child somewhere below the root.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_help_man;
      ImageView ivHelpMan = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMan == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new HelperMainBannerBinding((ConstraintLayout) rootView, ivArrow, ivHelpMan, tvInfo);
    }
    // Reached only through a break. If iv_help_man is missing, id equals R.id.iv_help_man and the
    // exception message ends in that resource's full name; tv_info is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
