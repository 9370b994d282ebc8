/*
 * Gives typed access to the views of the activity_save layout. inflate builds the view tree from
 * that layout and passes its root to bind; bind looks up each required child by id and hands them
 * all to the private constructor. Callers may also call bind directly on a tree that is already
 * inflated. The resulting object holds only final references: getRoot returns the top
 * LinearLayout, and the public fields expose the title bar, the back and preview images, the
 * download and share containers, and three radio groups with their six buttons.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.utilsView.FilletEdgeImageView;

public final class ActivitySaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FilletEdgeImageView ivContent;

  @NonNull
  public final RadioButton rbFormatJpg;

  @NonNull
  public final RadioButton rbFormatPng;

  @NonNull
  public final RadioButton rbHighQuality;

  @NonNull
  public final RadioButton rbLowQuality;

  @NonNull
  public final RadioButton rbWatermarkHave;

  @NonNull
  public final RadioButton rbWatermarkNone;

  @NonNull
  public final RadioGroup rgFormat;

  @NonNull
  public final RadioGroup rgQuality;

  @NonNull
  public final RadioGroup rgWatermark;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor itself stores the references without checking them.
   */
  private ActivitySaveBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDownload,
      @NonNull FrameLayout flShare, @NonNull FrameLayout flTitleBar, @NonNull ImageView ivBack,
      @NonNull FilletEdgeImageView ivContent, @NonNull RadioButton rbFormatJpg,
      @NonNull RadioButton rbFormatPng, @NonNull RadioButton rbHighQuality,
      @NonNull RadioButton rbLowQuality, @NonNull RadioButton rbWatermarkHave,
      @NonNull RadioButton rbWatermarkNone, @NonNull RadioGroup rgFormat,
      @NonNull RadioGroup rgQuality, @NonNull RadioGroup rgWatermark) {
    this.rootView = rootView;
    this.flDownload = flDownload;
    this.flShare = flShare;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivContent = ivContent;
    this.rbFormatJpg = rbFormatJpg;
    this.rbFormatPng = rbFormatPng;
    this.rbHighQuality = rbHighQuality;
    this.rbLowQuality = rbLowQuality;
    this.rbWatermarkHave = rbWatermarkHave;
    this.rbWatermarkNone = rbWatermarkNone;
    this.rgFormat = rgFormat;
    this.rgQuality = rgQuality;
    this.rgWatermark = rgWatermark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the new tree is attached nowhere and gets no layout
   * params from a parent.
   */
  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, not the
    // parent; when a parent is given, LayoutInflater still uses it to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_save, parent, false);
    // Attaching is done by hand after inflating; a null parent combined with attachToParent true
    // throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaveBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a failed lookup the code below the
    // block can name the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and reaches the
    // throw. Lookups run in this fixed order, so if both fl_download and fl_share are absent, only
    // fl_download is reported.
    missingId: {
      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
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

      id = R.id.iv_content;
      FilletEdgeImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.rb_format_jpg;
      RadioButton rbFormatJpg = ViewBindings.findChildViewById(rootView, id);
      if (rbFormatJpg == null) {
        break missingId;
      }

      id = R.id.rb_format_png;
      RadioButton rbFormatPng = ViewBindings.findChildViewById(rootView, id);
      if (rbFormatPng == null) {
        break missingId;
      }

      id = R.id.rb_high_quality;
      RadioButton rbHighQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbHighQuality == null) {
        break missingId;
      }

      id = R.id.rb_low_quality;
      RadioButton rbLowQuality = ViewBindings.findChildViewById(rootView, id);
      if (rbLowQuality == null) {
        break missingId;
      }

      id = R.id.rb_watermark_have;
      RadioButton rbWatermarkHave = ViewBindings.findChildViewById(rootView, id);
      if (rbWatermarkHave == null) {
        break missingId;
      }

      id = R.id.rb_watermark_none;
      RadioButton rbWatermarkNone = ViewBindings.findChildViewById(rootView, id);
      if (rbWatermarkNone == null) {
        break missingId;
      }

      id = R.id.rg_format;
      RadioGroup rgFormat = ViewBindings.findChildViewById(rootView, id);
      if (rgFormat == null) {
        break missingId;
      }

      id = R.id.rg_quality;
      RadioGroup rgQuality = ViewBindings.findChildViewById(rootView, id);
      if (rgQuality == null) {
        break missingId;
      }

      id = R.id.rg_watermark;
      RadioGroup rgWatermark = ViewBindings.findChildViewById(rootView, id);
      if (rgWatermark == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, for example
      // if bind is handed some other view.
      return new ActivitySaveBinding((LinearLayout) rootView, flDownload, flShare, flTitleBar,
          ivBack, ivContent, rbFormatJpg, rbFormatPng, rbHighQuality, rbLowQuality,
          rbWatermarkHave, rbWatermarkNone, rgFormat, rgQuality, rgWatermark);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
