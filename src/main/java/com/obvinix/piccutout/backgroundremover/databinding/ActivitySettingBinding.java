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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFeeback;

  @NonNull
  public final LinearLayout llPp;

  @NonNull
  public final LinearLayout llUa;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, after every view has been found, so none of the stored fields is null.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flTitleBar, @NonNull ImageView ivBack, @NonNull ImageView ivHome,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFeeback, @NonNull LinearLayout llPp,
      @NonNull LinearLayout llUa, @NonNull TextView tvCopyright, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.llContent = llContent;
    this.llFeeback = llFeeback;
    this.llPp = llPp;
    this.llUa = llUa;
    this.tvCopyright = tvCopyright;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself, which bind
    // requires.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the id of the failing view is still set when control
    // leaves the block.
    int id;
    // The first lookup that returns null jumps past the constructor call to the throw below; for
    // example, if iv_home is missing, id still equals R.id.iv_home there.
    missingId: {
      id = R.id.fl_title_bar;
      FrameLayout flTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (flTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_feeback;
      LinearLayout llFeeback = ViewBindings.findChildViewById(rootView, id);
      if (llFeeback == null) {
        break missingId;
      }

      id = R.id.ll_pp;
      LinearLayout llPp = ViewBindings.findChildViewById(rootView, id);
      if (llPp == null) {
        break missingId;
      }

      id = R.id.ll_ua;
      LinearLayout llUa = ViewBindings.findChildViewById(rootView, id);
      if (llUa == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if the tree's top view is not a
      // ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, flTitleBar, ivBack, ivHome,
          llContent, llFeeback, llPp, llUa, tvCopyright, tvVersion);
    }
    // The numeric id is turned into its resource name so that the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
