/*
 * Gives typed access to the dialog_failed_buy layout: a FrameLayout root with one ImageView found
 * by id. inflate builds the tree and hands it to bind, which throws if the view is absent.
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

public final class DialogFailedBuyBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView lavAnim;

  private DialogFailedBuyBinding(@NonNull FrameLayout rootView, @NonNull ImageView lavAnim) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFailedBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFailedBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is a separate step below.
    View root = inflater.inflate(R.layout.dialog_failed_buy, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFailedBuyBinding bind(@NonNull View rootView) {
    int id = R.id.lav_anim;
    // The generic result is cast to ImageView, so a view of another class under lav_anim throws
    // ClassCastException.
    ImageView lavAnim = ViewBindings.findChildViewById(rootView, id);
    if (lavAnim == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Requires the root to be a FrameLayout.
    return new DialogFailedBuyBinding((FrameLayout) rootView, lavAnim);
  }
}
