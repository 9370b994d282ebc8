/*
 * Wraps the activity_single_image_selector layout, whose root is an
 * ExposureInterceptionFrameLayout, in a holder of typed view references. inflate creates the tree
 * and forwards it to bind, which finds each child by id, nests the included helper layout in its
 * own binding, and passes everything to the private constructor. The root is exposed twice:
 * through getRoot and through the iflContent field. Any required view that cannot be found ends
 * bind with a NullPointerException that names its id.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.layout.ExposureInterceptionFrameLayout;

public final class ActivitySingleImageSelectorBinding implements ViewBinding {
  @NonNull
  private final ExposureInterceptionFrameLayout rootView;

  @NonNull
  public final HorizontalScrollView hsvCategory;

  /**
   * Refers to the same object as rootView, not to a separate child.
   */
  @NonNull
  public final ExposureInterceptionFrameLayout iflContent;

  /**
   * Holds a nested binding for the included helper layout, not a raw View, so its children are
   * reachable through it.
   */
  @NonNull
  public final HelperImageSelectBinding incHelper;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvImagePreview;

  @NonNull
  public final TextView tvActionBarTitle;

  /**
   * Private; bind is the only caller and supplies every reference already checked against null.
   */
  private ActivitySingleImageSelectorBinding(
      @NonNull ExposureInterceptionFrameLayout rootView, @NonNull HorizontalScrollView hsvCategory,
      @NonNull ExposureInterceptionFrameLayout iflContent, @NonNull HelperImageSelectBinding incHelper,
      @NonNull ImageView ivBack, @NonNull LinearLayout llCategory,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvImagePreview,
      @NonNull TextView tvActionBarTitle) {
    this.rootView = rootView;
    this.hsvCategory = hsvCategory;
    this.iflContent = iflContent;
    this.incHelper = incHelper;
    this.ivBack = ivBack;
    this.llCategory = llCategory;
    this.llContent = llContent;
    this.rvImagePreview = rvImagePreview;
    this.tvActionBarTitle = tvActionBarTitle;
  }

  @Override
  @NonNull
  public ExposureInterceptionFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleImageSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleImageSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which is what bind needs; any
    // attaching happens just below.
    View root = inflater.inflate(R.layout.activity_single_image_selector, parent, false);
    // Requires a non-null parent when true, since parent.addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleImageSelectorBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so that the failure path after the block can report
    // it.
    int id;
    // Breaking out of this block on any missing view skips the constructor call and falls through
    // to the exception.
    missingId: {
      // This lookup runs before the root is cast, so a missing hsv_category is reported even if
      // the root has the wrong type.
      id = R.id.hsv_category;
      HorizontalScrollView hsvCategory = ViewBindings.findChildViewById(rootView, id);
      if (hsvCategory == null) {
        break missingId;
      }

      // The root view itself is the content layout
      ExposureInterceptionFrameLayout iflContent = (ExposureInterceptionFrameLayout) rootView;

      id = R.id.inc_helper;
      View incHelper = ViewBindings.findChildViewById(rootView, id);
      if (incHelper == null) {
        break missingId;
      }
      // The include's root is passed to HelperImageSelectBinding.bind, and that binding object,
      // not the view, is stored; any exception that bind throws propagates out of this method
      // unchanged.
      HelperImageSelectBinding binding_incHelper = HelperImageSelectBinding.bind(incHelper);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_image_preview;
      RecyclerView rvImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (rvImagePreview == null) {
        break missingId;
      }

      id = R.id.tv_action_bar_title;
      TextView tvActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionBarTitle == null) {
        break missingId;
      }

      // The root is cast again here, so getRoot and iflContent return the identical instance.
      return new ActivitySingleImageSelectorBinding((ExposureInterceptionFrameLayout) rootView,
          hsvCategory, iflContent, binding_incHelper, ivBack, llCategory, llContent,
          rvImagePreview, tvActionBarTitle);
    }
    // getResourceName converts the failing numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
