/*
 * Binds the dialog_purchase_page_loading_center layout, exposing the same two children, pb_load
 * and tv_loading_tips, as final fields next to a ConstraintLayout root. Inflation always passes
 * through bind, so a binding exists only once every required child has been found.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogPurchasePageLoadingCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvLoadingTips;

  private DialogPurchasePageLoadingCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLoad, @NonNull TextView tvLoadingTips) {
    this.rootView = rootView;
    this.pbLoad = pbLoad;
    this.tvLoadingTips = tvLoadingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchasePageLoadingCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchasePageLoadingCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflation never attaches by itself; attaching happens
    // below, and with attachToParent true a null parent would fail there.
    View root = inflater.inflate(R.layout.dialog_purchase_page_loading_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchasePageLoadingCenterBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path; because id is
    // assigned before each search, the exception reports exactly the view that was missing,
    // checked in the order pb_load then tv_loading_tips.
    missingId: {
      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      id = R.id.tv_loading_tips;
      TextView tvLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTips == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException.
      return new DialogPurchasePageLoadingCenterBinding((ConstraintLayout) rootView, pbLoad,
          tvLoadingTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
