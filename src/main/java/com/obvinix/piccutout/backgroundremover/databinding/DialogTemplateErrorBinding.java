/*
 * Binds the dialog_template_error layout to a root FrameLayout and two TextViews. The inflate
 * overloads create the tree and pass it to bind. bind looks the two children up in a fixed order
 * and gives up at the first absent one, reporting it by resource name. Otherwise it returns a
 * binding holding the root and both views. The fields are final and set once, so a binding stays
 * tied to the tree it was made from.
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

public final class DialogTemplateErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvRetry;

  private DialogTemplateErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGiveUp,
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
  public static DialogTemplateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by hand
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_template_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateErrorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // tv_give_up is checked before tv_retry, so if both are absent the error names tv_give_up.
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, R.id.tv_give_up);
      if (tvGiveUp == null) {
        id = R.id.tv_give_up;
        break missingId;
      }

      TextView tvRetry = ViewBindings.findChildViewById(rootView, R.id.tv_retry);
      if (tvRetry == null) {
        id = R.id.tv_retry;
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new DialogTemplateErrorBinding((FrameLayout) rootView, tvGiveUp, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
