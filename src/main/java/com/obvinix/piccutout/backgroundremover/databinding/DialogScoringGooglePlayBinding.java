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

/**
 * Binds the dialog_scoring_google_play layout, a FrameLayout root with the nope view and two text
 * views, tv_confirm and tv_give_up. The inflate overloads inflate the layout and hand the root to
 * bind, which resolves all three children once and either builds the binding or throws naming the
 * first missing one.
 */
public final class DialogScoringGooglePlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View nope;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGiveUp;

  private DialogScoringGooglePlayBinding(@NonNull FrameLayout rootView, @NonNull View nope,
      @NonNull TextView tvConfirm, @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.nope = nope;
    this.tvConfirm = tvConfirm;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScoringGooglePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScoringGooglePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so inflation alone never attaches; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_scoring_google_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScoringGooglePlayBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Search order is nope, tv_confirm, tv_give_up, and id is set before each; with nope present
    // but tv_confirm absent, the thrown message names tv_confirm and tv_give_up is not searched.
    missingId: {
      id = R.id.nope;
      // nope is typed as a plain View, so a child of any view type with this id satisfies the
      // lookup.
      View nope = ViewBindings.findChildViewById(rootView, id);
      if (nope == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new DialogScoringGooglePlayBinding((FrameLayout) rootView, nope, tvConfirm, tvGiveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
