/*
 * Wraps the item_home_temp_category layout, whose root is itself a ShimmerFrameLayout, holding a
 * title frame, a title label, a second title label and an "all" label. The inflate overloads
 * inflate the layout and call bind, which checks four children by id and reuses the root as the
 * shimmer field. Each lookup runs in order and stops at the first missing child, which then
 * produces an exception naming it. So rootView and skeCategory always refer to the same object in
 * any binding.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.obvinix.piccutout.backgroundremover.R;

public final class ItemHomeTempCategoryBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final FrameLayout flCategoryTitle;

  /**
   * Holds the same view as rootView, so changes made through either reference affect one layout.
   */
  @NonNull
  public final ShimmerFrameLayout skeCategory;

  @NonNull
  public final TextView tvCategoryAll;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvCategoryTitleSke;

  private ItemHomeTempCategoryBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull FrameLayout flCategoryTitle, @NonNull ShimmerFrameLayout skeCategory,
      @NonNull TextView tvCategoryAll, @NonNull TextView tvCategoryTitle,
      @NonNull TextView tvCategoryTitleSke) {
    this.rootView = rootView;
    this.flCategoryTitle = flCategoryTitle;
    this.skeCategory = skeCategory;
    this.tvCategoryAll = tvCategoryAll;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvCategoryTitleSke = tvCategoryTitleSke;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTempCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a container, leaving layout params to whoever adds the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTempCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a given parent only provides layout params; a true attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_home_temp_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTempCategoryBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in id for the error message.
    int id;
    missingId: {
      id = R.id.fl_category_title;
      FrameLayout flCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (flCategoryTitle == null) {
        break missingId;
      }

      // This field is the root itself and is never searched for, so it cannot trigger the
      // missing-id path; the cast throws ClassCastException if the root is not a
      // ShimmerFrameLayout.
      ShimmerFrameLayout skeCategory = (ShimmerFrameLayout) rootView;

      id = R.id.tv_category_all;
      TextView tvCategoryAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryAll == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_category_title_ske;
      TextView tvCategoryTitleSke = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitleSke == null) {
        break missingId;
      }

      // Reached only after all four id lookups succeed.
      return new ItemHomeTempCategoryBinding((ShimmerFrameLayout) rootView, flCategoryTitle,
          skeCategory, tvCategoryAll, tvCategoryTitle, tvCategoryTitleSke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
