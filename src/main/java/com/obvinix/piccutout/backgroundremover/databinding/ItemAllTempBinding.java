/*
 * Wraps the item_all_temp layout, a LinearLayout root holding a preview image, a subscript marker
 * view and a name label, as typed fields. Both inflate overloads create the layout and pass its
 * root to bind, which looks up each child by id and returns a binding only when all three are
 * present. Because of that check, every public field is non-null once the object exists.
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

import com.obvinix.piccutout.backgroundremover.R;

public final class ItemAllTempBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivTempPreview;

  @NonNull
  public final View ivVipSubscript;

  @NonNull
  public final TextView tvTempName;

  private ItemAllTempBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView ivTempPreview,
      @NonNull View ivVipSubscript, @NonNull TextView tvTempName) {
    this.rootView = rootView;
    this.ivTempPreview = ivTempPreview;
    this.ivVipSubscript = ivVipSubscript;
    this.tvTempName = tvTempName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllTempBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllTempBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while this method decides about
    // attaching; a true attachToParent needs a non-null parent, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.item_all_temp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllTempBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id in id for the error message.
    int id;
    // Lookups run in field order and stop at the first missing child, so the error names only that
    // id even if later ones are also absent.
    missingId: {
      id = R.id.iv_temp_preview;
      ImageFilterView ivTempPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivTempPreview == null) {
        break missingId;
      }

      id = R.id.iv_vip_subscript;
      View ivVipSubscript = ViewBindings.findChildViewById(rootView, id);
      if (ivVipSubscript == null) {
        break missingId;
      }

      id = R.id.tv_temp_name;
      TextView tvTempName = ViewBindings.findChildViewById(rootView, id);
      if (tvTempName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new ItemAllTempBinding((LinearLayout) rootView, ivTempPreview, ivVipSubscript,
          tvTempName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
