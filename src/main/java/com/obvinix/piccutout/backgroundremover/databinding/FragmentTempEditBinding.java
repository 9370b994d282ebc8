/*
 * Binds the fragment_temp_edit layout, whose root is an ExposureInterceptionConstraintLayout, to
 * thirteen typed fields: a card, several frames, a TemplateAbilityViewGroup, four included layouts
 * wrapped in their own bindings, and four images. The inflate methods create the tree and pass it
 * to bind, which resolves the ids in a fixed order and stops at the first one missing. Callers get
 * either a binding whose fields all refer to found views or a NullPointerException naming the
 * missing id; no partly filled binding is ever returned.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;
import com.obvinix.piccutout.backgroundremover.custom.layout.ExposureInterceptionConstraintLayout;
import com.obvinix.piccutout.backgroundremover.custom.pagAbility.TemplateAbilityViewGroup;

public final class FragmentTempEditBinding implements ViewBinding {
  @NonNull
  private final ExposureInterceptionConstraintLayout rootView;

  @NonNull
  public final CardView cardBg;

  @NonNull
  public final FrameLayout flBottomBar;

  @NonNull
  public final FrameLayout flPeripheral;

  /**
   * Typed as the custom view group, so the view with id fl_tempe must be that class or a subclass.
   */
  @NonNull
  public final TemplateAbilityViewGroup flTempe;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * Each of these four fields is a binding for an included layout, built from the view found under
   * the include's id.
   */
  @NonNull
  public final IncTempEditFunctionBinding incBar;

  @NonNull
  public final HelperSaveBtnBinding incBubble;

  @NonNull
  public final ActionSetColorBinding incColorAction;

  @NonNull
  public final ActionSetSizeBinding incSizeAction;

  @NonNull
  public final ImageView ivAntiRevocation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRevocation;

  @NonNull
  public final ImageView ivSave;

  /**
   * Private; the only callers are bind, which passes views already checked for null.
   */
  private FragmentTempEditBinding(@NonNull ExposureInterceptionConstraintLayout rootView,
      @NonNull CardView cardBg, @NonNull FrameLayout flBottomBar,
      @NonNull FrameLayout flPeripheral, @NonNull TemplateAbilityViewGroup flTempe,
      @NonNull FrameLayout flTitle, @NonNull IncTempEditFunctionBinding incBar,
      @NonNull HelperSaveBtnBinding incBubble, @NonNull ActionSetColorBinding incColorAction,
      @NonNull ActionSetSizeBinding incSizeAction, @NonNull ImageView ivAntiRevocation,
      @NonNull ImageView ivBack, @NonNull ImageView ivRevocation, @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.flBottomBar = flBottomBar;
    this.flPeripheral = flPeripheral;
    this.flTempe = flTempe;
    this.flTitle = flTitle;
    this.incBar = incBar;
    this.incBubble = incBubble;
    this.incColorAction = incColorAction;
    this.incSizeAction = incSizeAction;
    this.ivAntiRevocation = ivAntiRevocation;
    this.ivBack = ivBack;
    this.ivRevocation = ivRevocation;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public ExposureInterceptionConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTempEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the root without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTempEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here so that parent is used only for layout params; when
    // attachToParent is true the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_temp_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTempEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets each failed lookup jump straight to the exception code while id
    // still holds the id that was not found.
    missingId: {
      id = R.id.card_bg;
      // Lookups search the views under rootView, not rootView itself.
      CardView cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.fl_bottomBar;
      FrameLayout flBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBar == null) {
        break missingId;
      }

      id = R.id.fl_peripheral;
      FrameLayout flPeripheral = ViewBindings.findChildViewById(rootView, id);
      if (flPeripheral == null) {
        break missingId;
      }

      id = R.id.fl_tempe;
      TemplateAbilityViewGroup flTempe = ViewBindings.findChildViewById(rootView, id);
      if (flTempe == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.inc_bar;
      View incBar = ViewBindings.findChildViewById(rootView, id);
      if (incBar == null) {
        break missingId;
      }
      // Wrapping the include may throw from the nested binding if a view inside the included
      // layout is missing.
      IncTempEditFunctionBinding binding_incBar = IncTempEditFunctionBinding.bind(incBar);

      id = R.id.inc_bubble;
      View incBubble = ViewBindings.findChildViewById(rootView, id);
      if (incBubble == null) {
        break missingId;
      }
      HelperSaveBtnBinding binding_incBubble = HelperSaveBtnBinding.bind(incBubble);

      id = R.id.inc_color_action;
      View incColorAction = ViewBindings.findChildViewById(rootView, id);
      if (incColorAction == null) {
        break missingId;
      }
      ActionSetColorBinding binding_incColorAction = ActionSetColorBinding.bind(incColorAction);

      id = R.id.inc_size_action;
      View incSizeAction = ViewBindings.findChildViewById(rootView, id);
      if (incSizeAction == null) {
        break missingId;
      }
      ActionSetSizeBinding binding_incSizeAction = ActionSetSizeBinding.bind(incSizeAction);

      id = R.id.iv_anti_revocation;
      ImageView ivAntiRevocation = ViewBindings.findChildViewById(rootView, id);
      if (ivAntiRevocation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_revocation;
      ImageView ivRevocation = ViewBindings.findChildViewById(rootView, id);
      if (ivRevocation == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      // Only reached after all thirteen views were found.
      return new FragmentTempEditBinding((ExposureInterceptionConstraintLayout) rootView, cardBg,
          flBottomBar, flPeripheral, flTempe, flTitle, binding_incBar, binding_incBubble,
          binding_incColorAction, binding_incSizeAction, ivAntiRevocation, ivBack, ivRevocation,
          ivSave);
    }
    // Example: with iv_revocation missing, the first nine lookups succeed, id stays
    // R.id.iv_revocation at the break, and the message names that resource, so iv_save is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
