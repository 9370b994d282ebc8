/*
 * Binds the activity_cutout_results_share layout, whose LinearLayout root holds six required
 * children. Among them are two FrameLayout containers, back and home buttons, a share label, and a
 * FilletEdgeImageView that shows the result. inflate creates the tree from the resource and passes
 * it to bind. bind checks each child in field order and returns a fully populated binding, or
 * throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.utilsView.FilletEdgeImageView;

public final class ActivityCutoutResultsShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImageContent;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHome;

  /**
   * Typed as the app's own FilletEdgeImageView, so the view carrying iv_result in this layout must
   * be that class or a subclass.
   */
  @NonNull
  public final FilletEdgeImageView ivResult;

  @NonNull
  public final TextView tvShare;

  private ActivityCutoutResultsShareBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImageContent, @NonNull FrameLayout flTitleBar,
      @NonNull ImageView ivBack, @NonNull ImageView ivHome, @NonNull FilletEdgeImageView ivResult,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.flImageContent = flImageContent;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.ivHome = ivHome;
    this.ivResult = ivResult;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCutoutResultsShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCutoutResultsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false resolves the root's layout attributes against
    // that parent without inserting it. The insertion happens only through addView when the caller
    // asks.
    View root = inflater.inflate(R.layout.activity_cutout_results_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCutoutResultsShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids iv_back and fl_title_bar also appear in other layouts. Each lookup searches only
    // beneath this rootView, so those views cannot be confused.
    missingId: {
      id = R.id.fl_image_content;
      FrameLayout flImageContent = ViewBindings.findChildViewById(rootView, id);
      if (flImageContent == null) {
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

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_result;
      // The generic lookup is cast on assignment, so a plain ImageView with this id throws
      // ClassCastException instead of the missing-view error.
      FilletEdgeImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after all six children have been found.
      return new ActivityCutoutResultsShareBinding((LinearLayout) rootView, flImageContent,
          flTitleBar, ivBack, ivHome, ivResult, tvShare);
    }
    // For example, a missing share label yields a message whose resource name ends in
    // ":id/tv_share".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
