/*
 * Wraps the action_set_color layout so callers reach its views through typed fields instead of
 * repeated id lookups. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each required child under the root and throws when one is absent, so a returned binding
 * has every field set. The root is itself a FrameLayout and also serves as the llSetColorAction
 * field.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class ActionSetColorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivYes;

  /**
   * Holds the same object as rootView, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final FrameLayout llSetColorAction;

  @NonNull
  public final RecyclerView rvColor;

  @NonNull
  public final TextView tvAlbum;

  private ActionSetColorBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivYes,
      @NonNull FrameLayout llSetColorAction, @NonNull RecyclerView rvColor,
      @NonNull TextView tvAlbum) {
    this.rootView = rootView;
    this.ivYes = ivYes;
    this.llSetColorAction = llSetColorAction;
    this.rvColor = rvColor;
    this.tvAlbum = tvAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionSetColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSetColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the root's layout parameters be built
    // for that parent without adding it; the attach step, when requested, happens just below.
    View root = inflater.inflate(R.layout.action_set_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSetColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_yes;
      ImageView ivYes = ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a FrameLayout fails here with
      // ClassCastException instead of the missing-view error.
      FrameLayout llSetColorAction = (FrameLayout) rootView;

      id = R.id.rv_color;
      RecyclerView rvColor = ViewBindings.findChildViewById(rootView, id);
      if (rvColor == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      return new ActionSetColorBinding((FrameLayout) rootView, ivYes, llSetColorAction, rvColor,
          tvAlbum);
    }
    // getResourceName returns the full name, so a missing rv_color gives a message ending in the
    // package name followed by ":id/rv_color".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
