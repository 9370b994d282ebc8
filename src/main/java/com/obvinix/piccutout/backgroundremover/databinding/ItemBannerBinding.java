/*
 * Wraps the item_banner layout, a ConstraintLayout root with a frame, two guidelines, an arrow
 * image, a Lottie animation view and a shimmer layout, as typed fields. Either inflate overload
 * inflates the layout and calls bind. bind can also take a root inflated elsewhere: it resolves
 * the six children in a fixed order and builds the binding only when none is missing. The fields
 * are final and set once by the private constructor, so a binding never changes which views it
 * points at.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvinix.piccutout.backgroundremover.R;

public final class ItemBannerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAnim;

  @NonNull
  public final Guideline glh;

  @NonNull
  public final Guideline glv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LottieAnimationView lavBanner;

  @NonNull
  public final ShimmerFrameLayout ske;

  private ItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAnim,
      @NonNull Guideline glh, @NonNull Guideline glv, @NonNull ImageView ivArrow,
      @NonNull LottieAnimationView lavBanner, @NonNull ShimmerFrameLayout ske) {
    this.rootView = rootView;
    this.flAnim = flAnim;
    this.glh = glh;
    this.glv = glv;
    this.ivArrow = ivArrow;
    this.lavBanner = lavBanner;
    this.ske = ske;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a container, so it has no parent layout params until a caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; attaching is done by the
    // check below, and a true flag with a null parent fails inside addView.
    View root = inflater.inflate(R.layout.item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in id for the error message.
    int id;
    // Each step stores the id before searching, so after a break the id points at the first
    // missing child; for example, if glh is absent the loop stops there and glv is never searched.
    missingId: {
      id = R.id.fl_anim;
      FrameLayout flAnim = ViewBindings.findChildViewById(rootView, id);
      if (flAnim == null) {
        break missingId;
      }

      id = R.id.glh;
      Guideline glh = ViewBindings.findChildViewById(rootView, id);
      if (glh == null) {
        break missingId;
      }

      id = R.id.glv;
      Guideline glv = ViewBindings.findChildViewById(rootView, id);
      if (glv == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.lav_banner;
      LottieAnimationView lavBanner = ViewBindings.findChildViewById(rootView, id);
      if (lavBanner == null) {
        break missingId;
      }

      id = R.id.ske;
      ShimmerFrameLayout ske = ViewBindings.findChildViewById(rootView, id);
      if (ske == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemBannerBinding((ConstraintLayout) rootView, flAnim, glh, glv, ivArrow,
          lavBanner, ske);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
