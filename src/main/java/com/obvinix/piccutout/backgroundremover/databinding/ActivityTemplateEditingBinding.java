/*
 * Connects the activity_template_editing layout to a holder with one required child, the
 * FrameLayout fgm_content, under a LinearLayout root. inflate creates the tree and passes it to
 * bind. bind looks up that child and either builds the holder or throws a NullPointerException
 * that names the missing id.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class ActivityTemplateEditingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fgmContent;

  /**
   * Only bind creates instances, after confirming that fgm_content exists.
   */
  private ActivityTemplateEditingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fgmContent) {
    this.rootView = rootView;
    this.fgmContent = fgmContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the LinearLayout root; a parent given
    // here only supplies layout params.
    View root = inflater.inflate(R.layout.activity_template_editing, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateEditingBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking out of this block always means fgm_content was not found
    // under the root.
    missingId: {
      id = R.id.fgm_content;
      FrameLayout fgmContent = ViewBindings.findChildViewById(rootView, id);
      if (fgmContent == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind receives a tree with a
      // different root type.
      return new ActivityTemplateEditingBinding((LinearLayout) rootView, fgmContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
