/*
 * Binds the dialog_save_confirm layout, a FrameLayout root with two text views, tv_give_up and
 * tv_save, kept as final fields. The inflate overloads inflate the layout and pass its root to
 * bind, which locates both children once or throws naming the missing one.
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

public final class DialogSaveConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvSave;

  private DialogSaveConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView tvGiveUp,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.tvGiveUp = tvGiveUp;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflation from attaching; parent, when given, still supplies layout params, and
    // the addView below handles attachment, requiring a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_save_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveConfirmBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Because id is set before each search, a break leaves it at the missing view: if tv_give_up
    // is found but tv_save is not, the message names tv_save.
    missingId: {
      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DialogSaveConfirmBinding((FrameLayout) rootView, tvGiveUp, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
