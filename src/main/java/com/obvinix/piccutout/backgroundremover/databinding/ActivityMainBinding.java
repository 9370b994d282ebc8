/*
 * Binds the activity_main layout, a FrameLayout root holding seven required children. They are a
 * Banner, a FrameLayout content area, a ConstraintLayout title bar, three ImageViews and a
 * SlidingControlView. inflate creates the view tree and delegates to bind. bind searches the
 * descendants of the root for each id in field order. bind returns a binding only when every child
 * exists with its declared class, and otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.utilsView.SlidingControlView;
import com.youth.banner.Banner;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner brHome;

  @NonNull
  public final FrameLayout fgmContent;

  /**
   * Declared as a ConstraintLayout here, while the fl_title_bar field in the cutout results
   * binding is a FrameLayout. Each binding's field type follows its own layout, so the two cannot
   * be swapped.
   */
  @NonNull
  public final ConstraintLayout flTitleBar;

  @NonNull
  public final ImageView ivHomeVip;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final SlidingControlView scvScroll;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull Banner brHome,
      @NonNull FrameLayout fgmContent, @NonNull ConstraintLayout flTitleBar,
      @NonNull ImageView ivHomeVip, @NonNull ImageView ivLogo, @NonNull ImageView ivSetting,
      @NonNull SlidingControlView scvScroll) {
    this.rootView = rootView;
    this.brHome = brHome;
    this.fgmContent = fgmContent;
    this.flTitleBar = flTitleBar;
    this.ivHomeVip = ivHomeVip;
    this.ivLogo = ivLogo;
    this.ivSetting = ivSetting;
    this.scvScroll = scvScroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout parameters suited to that parent. The
    // addView call below is the only place the root is attached.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With several children absent, only the first in this order is reported. For example, missing
    // both iv_logo and scv_scroll gives an error naming iv_logo.
    missingId: {
      id = R.id.br_home;
      // Banner is looked up like any other child. A view with id br_home of another class fails on
      // assignment with ClassCastException.
      Banner brHome = ViewBindings.findChildViewById(rootView, id);
      if (brHome == null) {
        break missingId;
      }

      id = R.id.fgm_content;
      FrameLayout fgmContent = ViewBindings.findChildViewById(rootView, id);
      if (fgmContent == null) {
        break missingId;
      }

      id = R.id.fl_title_bar;
      ConstraintLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_home_vip;
      ImageView ivHomeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeVip == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.scv_scroll;
      SlidingControlView scvScroll = ViewBindings.findChildViewById(rootView, id);
      if (scvScroll == null) {
        break missingId;
      }

      // The root must be a FrameLayout, and this cast runs only after all seven lookups have
      // passed.
      return new ActivityMainBinding((FrameLayout) rootView, brHome, fgmContent, flTitleBar,
          ivHomeVip, ivLogo, ivSetting, scvScroll);
    }
    // Converts the id left by the failed check into its full resource name, such as the package
    // followed by ":id/scv_scroll".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
