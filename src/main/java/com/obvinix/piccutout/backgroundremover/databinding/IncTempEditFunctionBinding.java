/*
 * Binds the inc_temp_edit_function layout, a LinearLayout root, to thirteen typed fields: four
 * ImageViews, five LinearLayouts including the root, and four TextViews. inflate builds and
 * optionally attaches the tree. bind then resolves twelve child ids in order (image views first,
 * then layouts, then text views) and uses the root itself for llTempEditFunction. Lookup stops at
 * the first missing id, which is turned into a resource name and reported in a
 * NullPointerException, so a binding is created only when every child is present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class IncTempEditFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivManual;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ImageView ivSize;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llManual;

  @NonNull
  public final LinearLayout llReplace;

  @NonNull
  public final LinearLayout llSize;

  /**
   * Same object as rootView; the root is stored twice, once for getRoot and once under this name.
   */
  @NonNull
  public final LinearLayout llTempEditFunction;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvManual;

  @NonNull
  public final TextView tvReplace;

  @NonNull
  public final TextView tvSize;

  private IncTempEditFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivManual, @NonNull ImageView ivReplace, @NonNull ImageView ivSize,
      @NonNull LinearLayout llBg, @NonNull LinearLayout llManual, @NonNull LinearLayout llReplace,
      @NonNull LinearLayout llSize, @NonNull LinearLayout llTempEditFunction,
      @NonNull TextView tvBg, @NonNull TextView tvManual, @NonNull TextView tvReplace,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivManual = ivManual;
    this.ivReplace = ivReplace;
    this.ivSize = ivSize;
    this.llBg = llBg;
    this.llManual = llManual;
    this.llReplace = llReplace;
    this.llSize = llSize;
    this.llTempEditFunction = llTempEditFunction;
    this.tvBg = tvBg;
    this.tvManual = tvManual;
    this.tvReplace = tvReplace;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncTempEditFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent layout params and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncTempEditFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, which keeps the returned view the layout root
    // for bind. The explicit addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.inc_temp_edit_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncTempEditFunctionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bg;
      // Lookups search below the root, and their order decides which id is reported when several
      // are absent. If iv_manual and tv_size are both missing, only iv_manual is named, because it
      // is checked second and the block exits there.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_manual;
      ImageView ivManual = ViewBindings.findChildViewById(rootView, id);
      if (ivManual == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.iv_size;
      ImageView ivSize = ViewBindings.findChildViewById(rootView, id);
      if (ivSize == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_manual;
      LinearLayout llManual = ViewBindings.findChildViewById(rootView, id);
      if (llManual == null) {
        break missingId;
      }

      id = R.id.ll_replace;
      LinearLayout llReplace = ViewBindings.findChildViewById(rootView, id);
      if (llReplace == null) {
        break missingId;
      }

      id = R.id.ll_size;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      // findChildViewById only searches descendants and cannot return the root, so the root is
      // cast directly. The cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout llTempEditFunction = (LinearLayout) rootView;

      id = R.id.tv_bg;
      TextView tvBg = ViewBindings.findChildViewById(rootView, id);
      if (tvBg == null) {
        break missingId;
      }

      id = R.id.tv_manual;
      TextView tvManual = ViewBindings.findChildViewById(rootView, id);
      if (tvManual == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      TextView tvReplace = ViewBindings.findChildViewById(rootView, id);
      if (tvReplace == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      return new IncTempEditFunctionBinding((LinearLayout) rootView, ivBg, ivManual, ivReplace,
          ivSize, llBg, llManual, llReplace, llSize, llTempEditFunction, tvBg, tvManual, tvReplace,
          tvSize);
    }
    // After a break, id is the lookup that failed. getResourceName turns it into a full
    // package:type/entry name for the message, so the exception text names the missing child
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
