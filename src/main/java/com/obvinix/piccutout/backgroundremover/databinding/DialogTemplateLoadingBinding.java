/*
 * Binds dialog_template_loading, whose root is a ConstraintLayout, to one ProgressBar and two
 * TextViews. Callers either inflate a fresh tree, optionally attaching it to a parent, or pass an
 * existing root to bind. bind resolves pb_load, tv_cancel and tv_loading_tips in that order. The
 * first one not found stops the search and ends in a NullPointerException naming it, so a binding
 * is only ever built with all three views present.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogTemplateLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLoadingTips;

  private DialogTemplateLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvCancel, @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
    this.tvCancel = tvCancel;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateLoadingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The result is assigned to the declared type without a check, so a view of a different
      // class under this id would fail with ClassCastException rather than the missing-view error.
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, R.id.pb_load);
      if (pbLoad == null) {
        id = R.id.pb_load;
        break missingId;
      }

      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, R.id.tv_loading_tips);
      if (tvLoadingTips == null) {
        id = R.id.tv_loading_tips;
        break missingId;
      }

      return new DialogTemplateLoadingBinding((ConstraintLayout) rootView, pbLoad, tvCancel,
          tvLoadingTips);
    }
    // id was set by whichever check broke out; for example, a missing tv_cancel after pb_load was
    // found puts tv_cancel's resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
