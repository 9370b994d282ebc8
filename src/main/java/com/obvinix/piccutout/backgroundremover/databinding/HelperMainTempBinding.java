/*
 * Binds the helper_main_temp layout, whose root is a LinearLayout, and exposes its single required
 * child ivHelpMan. inflate creates the tree and optionally attaches it to a parent. bind then
 * finds iv_help_man beneath the root and either builds the binding or throws a
 * NullPointerException naming the missing id.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class HelperMainTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHelpMan;

  private HelperMainTempBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHelpMan) {
    this.rootView = rootView;
    this.ivHelpMan = ivHelpMan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperMainTempBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperMainTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root rather than the parent.
    // Adding it to parent afterwards gives the attached result while keeping bind's input the same
    // in both cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.helper_main_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperMainTempBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_help_man;
      ImageView ivHelpMan = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpMan == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new HelperMainTempBinding((LinearLayout) rootView, ivHelpMan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
