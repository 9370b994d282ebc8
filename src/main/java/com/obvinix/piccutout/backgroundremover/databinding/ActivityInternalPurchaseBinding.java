/*
 * Binds the activity_internal_purchase layout, whose root FrameLayout is its only exposed view.
 * bind performs no child lookups and exposes that root a second time as flContent.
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

public final class ActivityInternalPurchaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  private ActivityInternalPurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternalPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters. The root is attached to it solely by the addView
    // call when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_internal_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalPurchaseBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check is the only failure path. A null root
    // throws with the message "rootView", not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // flContent and rootView end up as the same FrameLayout, so a root of any other type fails
    // here with ClassCastException.
    FrameLayout flContent = (FrameLayout) rootView;

    return new ActivityInternalPurchaseBinding((FrameLayout) rootView, flContent);
  }
}
