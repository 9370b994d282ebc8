/*
 * Wraps the item_feedback_image_select layout, a FrameLayout root containing an add container and
 * a preview container, each with its own image, plus a remove image on the preview. The inflate
 * overloads create the layout and delegate to bind, which finds the five children by id in order.
 * If any child is missing, bind throws with that child's resource name rather than returning a
 * binding with a null field. Callers read the public final fields directly; getRoot returns the
 * root typed as a FrameLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class ItemFeedbackImageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout flImageAdd;

  @NonNull
  public final ConstraintLayout flImagePreview;

  @NonNull
  public final ImageView ivImageAdd;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final ImageView ivImagePreviewRemove;

  private ItemFeedbackImageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout flImageAdd, @NonNull ConstraintLayout flImagePreview,
      @NonNull ImageView ivImageAdd, @NonNull ImageView ivImagePreview,
      @NonNull ImageView ivImagePreviewRemove) {
    this.rootView = rootView;
    this.flImageAdd = flImageAdd;
    this.flImagePreview = flImagePreview;
    this.ivImageAdd = ivImageAdd;
    this.ivImagePreview = ivImagePreview;
    this.ivImagePreviewRemove = ivImagePreviewRemove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root carries no container layout params.
   */
  @NonNull
  public static ItemFeedbackImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; a parent is used only for layout params, and when
    // attachToParent is true the parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.item_feedback_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackImageSelectBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in id for the error message.
    int id;
    // Search order matches the field order; the first null result breaks out with id still set to
    // the child that failed, so the add container is checked before any image.
    missingId: {
      id = R.id.fl_image_add;
      ConstraintLayout flImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (flImageAdd == null) {
        break missingId;
      }

      id = R.id.fl_image_preview;
      ConstraintLayout flImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (flImagePreview == null) {
        break missingId;
      }

      id = R.id.iv_image_add;
      ImageView ivImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivImageAdd == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.iv_image_preview_remove;
      ImageView ivImagePreviewRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreviewRemove == null) {
        break missingId;
      }

      // Built only when all five children were found; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ItemFeedbackImageSelectBinding((FrameLayout) rootView, flImageAdd, flImagePreview,
          ivImageAdd, ivImagePreview, ivImagePreviewRemove);
    }
    // Turns the numeric id into its resource name so the message shows which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
