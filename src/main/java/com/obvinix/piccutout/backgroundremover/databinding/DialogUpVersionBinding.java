/*
 * Binds dialog_up_version, rooted at a ConstraintLayout, to five child views: iv_chancel,
 * iv_rocket, ll_content, tv_later and tv_updata. The inflate methods build the tree from that
 * layout and delegate to bind. bind resolves the children in declaration order and builds the
 * binding only when all five exist. A missing child ends the lookup with a NullPointerException
 * whose message holds that child's resource name. Every field is final, so each binding maps to
 * exactly one inflated tree.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogUpVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View ivChancel;

  @NonNull
  public final ImageView ivRocket;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvUpdata;

  private DialogUpVersionBinding(@NonNull ConstraintLayout rootView, @NonNull View ivChancel,
      @NonNull ImageView ivRocket, @NonNull LinearLayout llContent, @NonNull TextView tvLater,
      @NonNull TextView tvUpdata) {
    this.rootView = rootView;
    this.ivChancel = ivChancel;
    this.ivRocket = ivRocket;
    this.llContent = llContent;
    this.tvLater = tvLater;
    this.tvUpdata = tvUpdata;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached but with parent's layout params; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_up_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpVersionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // No narrower type is asked for, so any view class under this id is accepted.
      View ivChancel = ViewBindings.findChildViewById(rootView, R.id.iv_chancel);
      if (ivChancel == null) {
        id = R.id.iv_chancel;
        break missingId;
      }

      ImageView ivRocket = ViewBindings.findChildViewById(rootView, R.id.iv_rocket);
      if (ivRocket == null) {
        id = R.id.iv_rocket;
        break missingId;
      }

      LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }

      TextView tvLater = ViewBindings.findChildViewById(rootView, R.id.tv_later);
      if (tvLater == null) {
        id = R.id.tv_later;
        break missingId;
      }

      TextView tvUpdata = ViewBindings.findChildViewById(rootView, R.id.tv_updata);
      if (tvUpdata == null) {
        id = R.id.tv_updata;
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DialogUpVersionBinding((ConstraintLayout) rootView, ivChancel, ivRocket, llContent,
          tvLater, tvUpdata);
    }
    // Example: if iv_rocket is missing, id holds R.id.iv_rocket and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
