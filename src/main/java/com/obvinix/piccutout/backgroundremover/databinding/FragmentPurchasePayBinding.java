/*
 * Gives typed access to the views of the fragment_purchase_pay layout: a frame, three included
 * layouts wrapped in their own bindings, two images, a text view and an ExoPlayer PlayerView. The
 * inflate methods build the view tree and pass it to bind, and bind can also be called directly on
 * a tree that is already inflated. bind resolves every required id once and throws if any is
 * absent, so each public field of a returned instance refers to a found view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.obvinix.piccutout.backgroundremover.R;

public final class FragmentPurchasePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPayContent;

  @NonNull
  public final IncSubGuideBinding incExperience;

  @NonNull
  public final IncSubNoNetBinding incNonet;

  @NonNull
  public final IncPurchasePayContentBinding incPayContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvRestore;

  @NonNull
  public final PlayerView vvAbilityVideo;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private FragmentPurchasePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPayContent, @NonNull IncSubGuideBinding incExperience,
      @NonNull IncSubNoNetBinding incNonet, @NonNull IncPurchasePayContentBinding incPayContent,
      @NonNull ImageView ivClose, @NonNull ImageView ivVip, @NonNull TextView tvRestore,
      @NonNull PlayerView vvAbilityVideo) {
    this.rootView = rootView;
    this.flPayContent = flPayContent;
    this.incExperience = incExperience;
    this.incNonet = incNonet;
    this.incPayContent = incPayContent;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.tvRestore = tvRestore;
    this.vvAbilityVideo = vvAbilityVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchasePayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root receives no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchasePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so parent only supplies layout
    // params and the add happens below; parent must then be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_purchase_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchasePayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id currently being looked up, and a break leaves it at the first missing one
    // for the error message after the block.
    missingId: {
      id = R.id.fl_pay_content;
      // findChildViewById searches below rootView, so the root's own id is never matched here.
      FrameLayout flPayContent = ViewBindings.findChildViewById(rootView, id);
      if (flPayContent == null) {
        break missingId;
      }

      id = R.id.inc_experience;
      View incExperience = ViewBindings.findChildViewById(rootView, id);
      if (incExperience == null) {
        break missingId;
      }
      // The nested bind may throw its own missing-view exception for ids inside the included
      // layout.
      IncSubGuideBinding binding_incExperience = IncSubGuideBinding.bind(incExperience);

      id = R.id.inc_nonet;
      View incNonet = ViewBindings.findChildViewById(rootView, id);
      if (incNonet == null) {
        break missingId;
      }
      IncSubNoNetBinding binding_incNonet = IncSubNoNetBinding.bind(incNonet);

      id = R.id.inc_pay_content;
      View incPayContent = ViewBindings.findChildViewById(rootView, id);
      if (incPayContent == null) {
        break missingId;
      }
      IncPurchasePayContentBinding binding_incPayContent = IncPurchasePayContentBinding.bind(incPayContent);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_restore;
      TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.vv_ability_video;
      PlayerView vvAbilityVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvAbilityVideo == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new FragmentPurchasePayBinding((ConstraintLayout) rootView, flPayContent,
          binding_incExperience, binding_incNonet, binding_incPayContent, ivClose, ivVip, tvRestore,
          vvAbilityVideo);
    }
    // Example: if tv_restore is absent, id still equals R.id.tv_restore and the message ends with
    // the full resource name, the package followed by :id/tv_restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
