/*
 * Binds the dialog_share layout, a FrameLayout root holding the image view ivChancel and the text
 * view tv_recommend as final fields. Both inflate overloads end in bind, which finds the two
 * children once and returns a binding only when both are present.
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

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivChancel;

  @NonNull
  public final TextView tvRecommend;

  private DialogShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivChancel,
      @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.ivChancel = ivChancel;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflation from attaching while still letting a non-null parent set layout
    // params; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // iv_chancel is searched first, then tv_recommend, with id set before each; if iv_chancel is
    // missing the block exits at once and the message names iv_chancel.
    missingId: {
      id = R.id.iv_chancel;
      ImageView ivChancel = ViewBindings.findChildViewById(rootView, id);
      if (ivChancel == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The cast succeeds only when the root is a FrameLayout.
      return new DialogShareBinding((FrameLayout) rootView, ivChancel, tvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
