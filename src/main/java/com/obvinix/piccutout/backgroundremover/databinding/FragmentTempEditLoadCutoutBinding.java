/*
 * Binds the fragment_temp_edit_load_cutout layout, rooted in a LinearLayout, to seven typed
 * fields: two frames, a back image, a ScanImageViewGroup, two progress bars and a text view.
 * inflate creates the tree and hands it to bind, and bind looks up each id in turn, returning a
 * filled binding or throwing on the first id it cannot find.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.scanImageView.ScanImageViewGroup;

public final class FragmentTempEditLoadCutoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImageSize;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as ScanImageViewGroup, so the view with id iv_load_image must be of that type.
   */
  @NonNull
  public final ScanImageViewGroup ivLoadImage;

  @NonNull
  public final ProgressBar pbHolder;

  @NonNull
  public final ProgressBar prgLoad;

  @NonNull
  public final TextView tvLoadingTips;

  /**
   * Private; reached only from bind once every lookup has succeeded.
   */
  private FragmentTempEditLoadCutoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImageSize, @NonNull FrameLayout flTitleBar, @NonNull ImageView ivBack,
      @NonNull ScanImageViewGroup ivLoadImage, @NonNull ProgressBar pbHolder,
      @NonNull ProgressBar prgLoad, @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.flImageSize = flImageSize;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivLoadImage = ivLoadImage;
    this.pbHolder = pbHolder;
    this.prgLoad = prgLoad;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTempEditLoadCutoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTempEditLoadCutoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in all cases; parent only provides layout params, and if attachToParent
    // is true the root is added below, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_temp_edit_load_cutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTempEditLoadCutoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the id being looked up, so a break reports exactly the first view missing in this
    // order.
    missingId: {
      id = R.id.fl_image_size;
      // The search covers views under rootView, never rootView itself.
      FrameLayout flImageSize = ViewBindings.findChildViewById(rootView, id);
      if (flImageSize == null) {
        break missingId;
      }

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

      id = R.id.iv_load_image;
      ScanImageViewGroup ivLoadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadImage == null) {
        break missingId;
      }

      id = R.id.pb_holder;
      ProgressBar pbHolder = ViewBindings.findChildViewById(rootView, id);
      if (pbHolder == null) {
        break missingId;
      }

      id = R.id.prg_load;
      ProgressBar prgLoad = ViewBindings.findChildViewById(rootView, id);
      if (prgLoad == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new FragmentTempEditLoadCutoutBinding((LinearLayout) rootView, flImageSize, flTitleBar,
          ivBack, ivLoadImage, pbHolder, prgLoad, tvLoadingTips);
    }
    // Example: if prg_load is missing, id equals R.id.prg_load at the break and the exception
    // message ends with the package followed by :id/prg_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
