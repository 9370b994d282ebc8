/*
 * Gives typed access to the dialog_count_limit layout, rooted at a FrameLayout. The layout holds
 * an ImageView and a TextView. inflate builds the tree and passes its root to bind. bind finds
 * both views by id before constructing the holder, so its fields are never null.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogCountLimitBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Private; only bind creates instances, once both lookups have succeeded.
   */
  private DialogCountLimitBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChancel,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.ivChancel = ivChancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_count_limit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // iv_chancel is checked first. If it is missing, tv_ok is not searched and id still holds
    // iv_chancel for the message.
    missingId: {
      id = R.id.iv_chancel;
      ImageView ivChancel = ViewBindings.findChildViewById(rootView, id);
      if (ivChancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // Both views were found, so the stored fields are non-null.
      return new DialogCountLimitBinding((FrameLayout) rootView, ivChancel, tvOk);
    }
    // The resource name makes the exception text readable. getResourceName throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
