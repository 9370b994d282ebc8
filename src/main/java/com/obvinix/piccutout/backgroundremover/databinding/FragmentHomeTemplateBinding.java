/*
 * Binds fragment_home_template to an EpoxyRecyclerView and a FrameLayout. Only erv_home_template
 * is looked up by id; sfSke is not searched for but taken from the root itself. The inflate
 * overloads build the tree and defer to bind. bind fails with a NullPointerException naming
 * erv_home_template when that view is absent.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.obvinix.piccutout.backgroundremover.R;

public final class FragmentHomeTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EpoxyRecyclerView ervHomeTemplate;

  /**
   * This field holds the same object as rootView, so sfSke and getRoot() return one FrameLayout.
   */
  @NonNull
  public final FrameLayout sfSke;

  private FragmentHomeTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull EpoxyRecyclerView ervHomeTemplate, @NonNull FrameLayout sfSke) {
    this.rootView = rootView;
    this.ervHomeTemplate = ervHomeTemplate;
    this.sfSke = sfSke;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching is done separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTemplateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      EpoxyRecyclerView ervHomeTemplate = ViewBindings.findChildViewById(rootView, R.id.erv_home_template);
      if (ervHomeTemplate == null) {
        id = R.id.erv_home_template;
        break missingId;
      }

      // There is no lookup: the root itself is used, so this view is never missing, and the cast
      // fails with ClassCastException if the root is not a FrameLayout.
      FrameLayout sfSke = (FrameLayout) rootView;

      return new FragmentHomeTemplateBinding((FrameLayout) rootView, ervHomeTemplate, sfSke);
    }
    // Only the erv_home_template check can set id, so that is the only name this error reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
