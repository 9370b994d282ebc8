/*
 * Looks up the loading overlay's tip text view and hands it out together with the root. inflate
 * never attaches through the inflater; it adds the root itself when asked, then calls bind. bind
 * checks for the tip view and throws if the layout lacks it.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

/**
 * Binds R.layout.view_loading, the loading overlay of the template preview, under a FrameLayout
 * root.
 */
public final class ViewLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLoadingTips;

  private ViewLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent; parent
    // only supplies the layout params.
    View root = inflater.inflate(R.layout.view_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.tv_loading_tips;
    TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
    if (tvLoadingTips == null) {
      // The message names the missing view by its full resource name rather than by its number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new ViewLoadingBinding((FrameLayout) rootView, tvLoadingTips);
  }
}
