/*
 * Gives typed access to the views of the activity_user_feedback layout. Either inflate overload
 * builds the view tree from the layout resource and passes its root to bind. bind looks up eight
 * child views by id and hands them, with the root LinearLayout, to the private constructor. Since
 * bind throws before construction when any id is absent, every public field of a returned instance
 * is non-null. Callers use getRoot as the content view and the fields to reach the EditTexts,
 * RecyclerView, ImageView and TextViews.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class ActivityUserFeedbackBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and exposed through getRoot, whose return type is
   * narrowed to LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmailInput;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RecyclerView rvScreenshots;

  @NonNull
  public final TextView tvInputIndex;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded. It only
   * stores the references it is given.
   */
  private ActivityUserFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmailInput, @NonNull EditText etInput, @NonNull FrameLayout flTitleBar,
      @NonNull ImageView ivBack, @NonNull LinearLayout llInput, @NonNull RecyclerView rvScreenshots,
      @NonNull TextView tvInputIndex, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etEmailInput = etEmailInput;
    this.etInput = etInput;
    this.flTitleBar = flTitleBar;
    this.ivBack = ivBack;
    this.llInput = llInput;
    this.rvScreenshots = rvScreenshots;
    this.tvInputIndex = tvInputIndex;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching is done by hand below, so bind always receives the
    // layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is assigned just before each lookup, so after a break it holds the id that failed.
    // Lookups stop at the first miss: if et_input is absent, the six ids after it are never
    // searched.
    missingId: {
      id = R.id.et_email_input;
      EditText etEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (etEmailInput == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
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

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rv_screenshots;
      RecyclerView rvScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenshots == null) {
        break missingId;
      }

      id = R.id.tv_input_index;
      TextView tvInputIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvInputIndex == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new ActivityUserFeedbackBinding((LinearLayout) rootView, etEmailInput, etInput,
          flTitleBar, ivBack, llInput, rvScreenshots, tvInputIndex, tvSubmit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
