/*
 * Binds the inc_sub_no_net layout, whose FrameLayout root exposes no child views, so the binding
 * holds only that root. inflate builds it and may add it to a parent before bind wraps it.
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

public final class IncSubNoNetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private IncSubNoNetBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncSubNoNetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncSubNoNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inc_sub_no_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncSubNoNetBinding bind(@NonNull View rootView) {
    // There are no children to look up, so the null check and the FrameLayout cast are the only
    // validation. A null root throws NullPointerException with message rootView.
    Objects.requireNonNull(rootView, "rootView");

    return new IncSubNoNetBinding((FrameLayout) rootView);
  }
}
