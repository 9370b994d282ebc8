/*
 * Wraps the dialog_success_buy layout so callers reach its single animation view through a typed
 * field instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind, which finds the child by id, checks that it is present and stores it with the root. bind
 * can also be called directly on a tree inflated elsewhere. Instances hold no state beyond these
 * final view references.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvinix.piccutout.backgroundremover.R;

public final class DialogSuccessBuyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnim;

  private DialogSuccessBuyBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView lavAnim) {
    this.rootView = rootView;
    this.lavAnim = lavAnim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root with the
    // parent's layout params without adding it; adding is left to the next step, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_success_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessBuyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      LottieAnimationView lavAnim = ViewBindings.findChildViewById(rootView, R.id.lav_anim);
      if (lavAnim == null) {
        id = R.id.lav_anim;
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogSuccessBuyBinding((FrameLayout) rootView, lavAnim);
    }
    // This line runs only after a break, so id always holds the missing view's id, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
