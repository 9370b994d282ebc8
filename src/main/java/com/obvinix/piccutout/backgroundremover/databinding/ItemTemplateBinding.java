/*
 * Wraps the item_template layout, a ShimmerFrameLayout root holding two parallel sets of views, a
 * regular image, label and layout and a matching set whose names end in Ske, plus a subscript
 * marker and a content layout. The inflate overloads inflate the layout and delegate to bind,
 * which resolves all eight children by id in field order. The first missing child stops the
 * search, and its resource name goes into the thrown NullPointerException. A binding is created
 * only when all eight views were found, so callers can use any field without a null check.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvinix.piccutout.backgroundremover.R;

public final class ItemTemplateBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as a ShimmerFrameLayout.
   */
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageFilterView ivTemplate;

  @NonNull
  public final ImageFilterView ivTemplateSke;

  @NonNull
  public final View ivVipSubscript;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTemplate;

  @NonNull
  public final LinearLayout llTemplateSke;

  @NonNull
  public final TextView tvTemplate;

  @NonNull
  public final TextView tvTemplateSke;

  private ItemTemplateBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageFilterView ivTemplate, @NonNull ImageFilterView ivTemplateSke,
      @NonNull View ivVipSubscript, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTemplate, @NonNull LinearLayout llTemplateSke,
      @NonNull TextView tvTemplate, @NonNull TextView tvTemplateSke) {
    this.rootView = rootView;
    this.ivTemplate = ivTemplate;
    this.ivTemplateSke = ivTemplateSke;
    this.ivVipSubscript = ivVipSubscript;
    this.llContent = llContent;
    this.llTemplate = llTemplate;
    this.llTemplateSke = llTemplateSke;
    this.tvTemplate = tvTemplate;
    this.tvTemplateSke = tvTemplateSke;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no container, so the root has no parent layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; a true attachToParent with
    // a null parent fails when addView is called.
    View root = inflater.inflate(R.layout.item_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in id for the error message.
    int id;
    // Lookups follow field order, so a missing regular image is reported before any missing Ske
    // view, and later ids are not searched once one fails.
    missingId: {
      id = R.id.iv_template;
      ImageFilterView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.iv_template_ske;
      ImageFilterView ivTemplateSke = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateSke == null) {
        break missingId;
      }

      id = R.id.iv_vip_subscript;
      View ivVipSubscript = ViewBindings.findChildViewById(rootView, id);
      if (ivVipSubscript == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_template;
      LinearLayout llTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llTemplate == null) {
        break missingId;
      }

      id = R.id.ll_template_ske;
      LinearLayout llTemplateSke = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateSke == null) {
        break missingId;
      }

      id = R.id.tv_template;
      TextView tvTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplate == null) {
        break missingId;
      }

      id = R.id.tv_template_ske;
      TextView tvTemplateSke = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateSke == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ShimmerFrameLayout.
      return new ItemTemplateBinding((ShimmerFrameLayout) rootView, ivTemplate, ivTemplateSke,
          ivVipSubscript, llContent, llTemplate, llTemplateSke, tvTemplate, tvTemplateSke);
    }
    // Converts the stored id to its resource name so the error shows which of the eight children
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
