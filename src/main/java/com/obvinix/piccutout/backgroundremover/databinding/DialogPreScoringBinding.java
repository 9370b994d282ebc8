/*
 * Wraps the inflated dialog_pre_scoring layout, whose root must be a FrameLayout, and holds its
 * rating bar, the nope view and two text views as final fields. Callers either inflate through one
 * of the inflate overloads, which always end in bind, or hand an already inflated root to bind
 * directly. bind resolves every child by id once, so later access needs no further lookups.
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
import com.obvinix.piccutout.backgroundremover.custom.ratingBar.AppRatingBar;

public final class DialogPreScoringBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppRatingBar arbRating;

  @NonNull
  public final View nope;

  @NonNull
  public final TextView tvGiveUp;

  @NonNull
  public final TextView tvGo;

  private DialogPreScoringBinding(@NonNull FrameLayout rootView, @NonNull AppRatingBar arbRating,
      @NonNull View nope, @NonNull TextView tvGiveUp, @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.arbRating = arbRating;
    this.nope = nope;
    this.tvGiveUp = tvGiveUp;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreScoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreScoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching with addView below lets a non-null parent still supply
    // layout params while attachment happens only on request; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_pre_scoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreScoringBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Views are searched in a fixed order, and id is set before each search, so the first absent
    // view breaks out with id still naming it: if arb_rating and nope are found but tv_give_up is
    // not, the message names tv_give_up.
    missingId: {
      id = R.id.arb_rating;
      AppRatingBar arbRating = ViewBindings.findChildViewById(rootView, id);
      if (arbRating == null) {
        break missingId;
      }

      id = R.id.nope;
      View nope = ViewBindings.findChildViewById(rootView, id);
      if (nope == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView tvGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGo == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout.
      return new DialogPreScoringBinding((FrameLayout) rootView, arbRating, nope, tvGiveUp, tvGo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
