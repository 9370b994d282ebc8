/*
 * Gives typed access to the dialog_new_work_error layout: a FrameLayout root with two TextViews
 * found by id. inflate builds the tree and passes the root to bind. bind throws naming the first
 * missing view, or returns a holder whose two fields are non-null.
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

public final class DialogNewWorkErrorBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvRetry;

  /**
   * Private; only bind creates instances.
   */
  private DialogNewWorkErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGiveUp,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.tvGiveUp = tvGiveUp;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewWorkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewWorkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.dialog_new_work_error, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewWorkErrorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // tv_give_up is checked before tv_retry. If tv_give_up is missing, tv_retry is never searched
    // and id still names tv_give_up.
    missingId: {
      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when both TextViews were found.
      return new DialogNewWorkErrorBinding((FrameLayout) rootView, tvGiveUp, tvRetry);
    }
    // Converts the failing id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
