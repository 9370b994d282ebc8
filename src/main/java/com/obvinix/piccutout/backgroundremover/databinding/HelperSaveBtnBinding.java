/*
 * Binds the helper_save_btn layout, whose FrameLayout root has no child views exposed, so the
 * binding carries only the root. inflate creates the view and optionally adds it to a parent
 * before passing it to bind.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obvinix.piccutout.backgroundremover.R;

import java.util.Objects;

public final class HelperSaveBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HelperSaveBtnBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelperSaveBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelperSaveBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.helper_save_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelperSaveBtnBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check and the cast below are the only checks. A null root
    // throws NullPointerException with message rootView, and a root that is not a FrameLayout
    // throws ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new HelperSaveBtnBinding((FrameLayout) rootView);
  }
}
