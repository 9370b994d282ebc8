/*
 * Binds the dialog_request_permission_tips layout, a FrameLayout root holding three text views:
 * tv_give_up, tv_go and tv_tip. Inflation always runs through bind, which finds each child once
 * and stores it in a final field, so callers read views straight from the binding.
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

public final class DialogRequestPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvTip;

  private DialogRequestPermissionTipsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvGiveUp, @NonNull TextView tvGo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvGiveUp = tvGiveUp;
    this.tvGo = tvGo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so inflation itself never attaches; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_request_permission_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The three lookups run in declaration order and each sets id first, so a failure names the
    // earliest missing child: with tv_give_up present and tv_go absent, tv_go is reported even if
    // tv_tip is missing too.
    missingId: {
      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast succeeds only for a FrameLayout.
      return new DialogRequestPermissionTipsBinding((FrameLayout) rootView, tvGiveUp, tvGo, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
