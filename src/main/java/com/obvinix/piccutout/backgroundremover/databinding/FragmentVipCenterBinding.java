/*
 * Binds the fragment_vip_center layout, rooted in a FrameLayout, to eleven typed fields: a
 * ConstraintLayout, a title frame, four images, a LinearLayout and four text views. The inflate
 * methods create the tree and call bind, which checks each id in a fixed order. The result is
 * either a binding whose public fields all refer to found views or a NullPointerException naming
 * the first id not found.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class FragmentVipCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView head;

  @NonNull
  public final ImageView headCard;

  @NonNull
  public final ImageView headCardKing;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvExpires;

  @NonNull
  public final TextView tvPiccutoutPro;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvUa;

  /**
   * Private, so the public fields can only be set by bind after each view has been found.
   */
  private FragmentVipCenterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flTitleBar, @NonNull ImageView head,
      @NonNull ImageView headCard, @NonNull ImageView headCardKing, @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent, @NonNull TextView tvExpires,
      @NonNull TextView tvPiccutoutPro, @NonNull TextView tvPp, @NonNull TextView tvUa) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flTitleBar = flTitleBar;
    this.head = head;
    this.headCard = headCard;
    this.headCardKing = headCardKing;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.tvExpires = tvExpires;
    this.tvPiccutoutPro = tvPiccutoutPro;
    this.tvPp = tvPp;
    this.tvUa = tvUa;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating unattached; passing true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this block leaves id at the lookup that failed, which the code after the
    // block turns into the message.
    missingId: {
      id = R.id.cl_content;
      // Matches views below rootView only, not rootView itself.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.head_card;
      ImageView headCard = ViewBindings.findChildViewById(rootView, id);
      if (headCard == null) {
        break missingId;
      }

      id = R.id.head_card_king;
      ImageView headCardKing = ViewBindings.findChildViewById(rootView, id);
      if (headCardKing == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_expires;
      TextView tvExpires = ViewBindings.findChildViewById(rootView, id);
      if (tvExpires == null) {
        break missingId;
      }

      id = R.id.tv_piccutout_pro;
      TextView tvPiccutoutPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPiccutoutPro == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_ua;
      TextView tvUa = ViewBindings.findChildViewById(rootView, id);
      if (tvUa == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new FragmentVipCenterBinding((FrameLayout) rootView, clContent, flTitleBar, head,
          headCard, headCardKing, ivBack, llContent, tvExpires, tvPiccutoutPro, tvPp, tvUa);
    }
    // Example: if head_card_king is absent, cl_content through head_card are found, id remains
    // R.id.head_card_king, and the message names that resource while iv_back and later ids are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
