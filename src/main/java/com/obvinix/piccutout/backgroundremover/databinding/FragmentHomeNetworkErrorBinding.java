/*
 * Binds fragment_home_network_error to its FrameLayout root and two TextViews. Both inflate
 * overloads build the tree and call bind. bind finds tv_home_error_tips and then tv_retry, and
 * either returns a binding holding them or throws a NullPointerException naming the first one it
 * could not find. The binding cannot change after construction.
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

import com.obvinix.piccutout.backgroundremover.R;

public final class FragmentHomeNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHomeErrorTips;

  @NonNull
  public final TextView tvRetry;

  private FragmentHomeNetworkErrorBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvHomeErrorTips, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.tvHomeErrorTips = tvHomeErrorTips;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached but uses parent's layout params; the attach below throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_home_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeNetworkErrorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // This view is checked first, so its id is the one reported when both text views are absent.
      TextView tvHomeErrorTips = ViewBindings.findChildViewById(rootView, R.id.tv_home_error_tips);
      if (tvHomeErrorTips == null) {
        id = R.id.tv_home_error_tips;
        break missingId;
      }

      TextView tvRetry = ViewBindings.findChildViewById(rootView, R.id.tv_retry);
      if (tvRetry == null) {
        id = R.id.tv_retry;
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new FragmentHomeNetworkErrorBinding((FrameLayout) rootView, tvHomeErrorTips, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resolved name; a missing tv_retry, for example, yields
    // the prefix followed by its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
