/*
 * Links the activity_size_switch_preview layout to a holder with two typed children: a Button and
 * a SizeChangeAnimView. inflate creates the tree and passes its root to bind. bind looks up the
 * button first and then the animated view, and throws a NullPointerException naming whichever one
 * it cannot find first. getRoot returns the LinearLayout at the top of the tree.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.utilsView.SizeChangeAnimView;

public final class ActivitySizeSwitchPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChange;

  @NonNull
  public final SizeChangeAnimView ivSizeChangeAnim;

  /**
   * Reachable only through bind, which guarantees both children exist.
   */
  private ActivitySizeSwitchPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnChange, @NonNull SizeChangeAnimView ivSizeChangeAnim) {
    this.rootView = rootView;
    this.btnChange = btnChange;
    this.ivSizeChangeAnim = ivSizeChangeAnim;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySizeSwitchPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySizeSwitchPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root; the
    // optional attach follows.
    View root = inflater.inflate(R.layout.activity_size_switch_preview, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySizeSwitchPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If btn_change is missing, the block is left at once, so iv_size_change_anim is not checked
    // and id still names btn_change.
    missingId: {
      id = R.id.btn_change;
      Button btnChange = ViewBindings.findChildViewById(rootView, id);
      if (btnChange == null) {
        break missingId;
      }

      id = R.id.iv_size_change_anim;
      SizeChangeAnimView ivSizeChangeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeChangeAnim == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivitySizeSwitchPreviewBinding((LinearLayout) rootView, btnChange,
          ivSizeChangeAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
