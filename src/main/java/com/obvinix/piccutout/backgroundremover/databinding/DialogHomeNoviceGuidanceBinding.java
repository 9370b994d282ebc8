/*
 * Wraps the dialog_home_novice_guidance layout, whose ConstraintLayout root has no child views
 * looked up by id. bind only checks the root and stores it.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obvinix.piccutout.backgroundremover.R;

public final class DialogHomeNoviceGuidanceBinding implements ViewBinding {
  /**
   * The only field: there are no child views to hold.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private DialogHomeNoviceGuidanceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeNoviceGuidanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeNoviceGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params.
    View root = inflater.inflate(R.layout.dialog_home_novice_guidance, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeNoviceGuidanceBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass, since casting null succeeds in Java and no lookup
    // dereferences it. It would then be stored and returned later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogHomeNoviceGuidanceBinding((ConstraintLayout) rootView);
  }
}
