/*
 * Binds the inc_purchase_pay_content layout, a LinearLayout root, to thirteen typed fields: two
 * FrameLayouts, a HorizontalScrollView, an ImageView, two LinearLayouts and seven TextViews.
 * inflate builds the tree and optionally attaches it to a parent. bind then walks twelve child ids
 * in a fixed order, stops at the first one absent, and uses the root itself for llContent. Every
 * field is final and set only by the private constructor, so a binding exists only when all twelve
 * children were found.
 */
package com.obvinix.piccutout.backgroundremover.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvinix.piccutout.backgroundremover.R;

public final class IncPurchasePayContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPay;

  @NonNull
  public final FrameLayout flYear;

  @NonNull
  public final HorizontalScrollView hsvSub;

  @NonNull
  public final ImageView ivRecommendView;

  @NonNull
  public final LinearLayout llCommodityContainer;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvPackageMonth;

  @NonNull
  public final TextView tvPackageWeek;

  @NonNull
  public final TextView tvPackageYear;

  @NonNull
  public final TextView tvPayText;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvPreferentialDescription;

  @NonNull
  public final TextView tvUa;

  /**
   * Parameters follow the field order; bind passes the root twice, once as rootView and once as
   * llContent.
   */
  private IncPurchasePayContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPay,
      @NonNull FrameLayout flYear, @NonNull HorizontalScrollView hsvSub,
      @NonNull ImageView ivRecommendView, @NonNull LinearLayout llCommodityContainer,
      @NonNull LinearLayout llContent, @NonNull TextView tvPackageMonth,
      @NonNull TextView tvPackageWeek, @NonNull TextView tvPackageYear,
      @NonNull TextView tvPayText, @NonNull TextView tvPp,
      @NonNull TextView tvPreferentialDescription, @NonNull TextView tvUa) {
    this.rootView = rootView;
    this.flPay = flPay;
    this.flYear = flYear;
    this.hsvSub = hsvSub;
    this.ivRecommendView = ivRecommendView;
    this.llCommodityContainer = llCommodityContainer;
    this.llContent = llContent;
    this.tvPackageMonth = tvPackageMonth;
    this.tvPackageWeek = tvPackageWeek;
    this.tvPackageYear = tvPackageYear;
    this.tvPayText = tvPayText;
    this.tvPp = tvPp;
    this.tvPreferentialDescription = tvPreferentialDescription;
    this.tvUa = tvUa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncPurchasePayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is inflated without parent layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncPurchasePayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind needs. A given
    // parent only lends layout params until the explicit addView, and it must not be null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.inc_purchase_pay_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncPurchasePayContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fl_pay;
      // Lookups go through findChildViewById, which checks the root's descendants rather than the
      // root itself. They run in declaration order, so the reported id is the first absent one in
      // this sequence.
      FrameLayout flPay = ViewBindings.findChildViewById(rootView, id);
      if (flPay == null) {
        break missingId;
      }

      id = R.id.fl_year;
      FrameLayout flYear = ViewBindings.findChildViewById(rootView, id);
      if (flYear == null) {
        break missingId;
      }

      id = R.id.hsv_sub;
      HorizontalScrollView hsvSub = ViewBindings.findChildViewById(rootView, id);
      if (hsvSub == null) {
        break missingId;
      }

      id = R.id.iv_recommend_view;
      ImageView ivRecommendView = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendView == null) {
        break missingId;
      }

      id = R.id.ll_commodity_container;
      LinearLayout llCommodityContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCommodityContainer == null) {
        break missingId;
      }

      // The root doubles as llContent, so it is cast rather than looked up; findChildViewById
      // searches only below the root and would not return it. The cast throws ClassCastException
      // if the root is not a LinearLayout, and since no id is assigned here, a later failure still
      // reports a child id.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.tv_package_month;
      TextView tvPackageMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageMonth == null) {
        break missingId;
      }

      id = R.id.tv_package_week;
      TextView tvPackageWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageWeek == null) {
        break missingId;
      }

      id = R.id.tv_package_year;
      TextView tvPackageYear = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageYear == null) {
        break missingId;
      }

      id = R.id.tv_pay_text;
      TextView tvPayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPayText == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_preferential_description;
      TextView tvPreferentialDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferentialDescription == null) {
        break missingId;
      }

      id = R.id.tv_ua;
      TextView tvUa = ViewBindings.findChildViewById(rootView, id);
      if (tvUa == null) {
        break missingId;
      }

      return new IncPurchasePayContentBinding((LinearLayout) rootView, flPay, flYear, hsvSub,
          ivRecommendView, llCommodityContainer, llContent, tvPackageMonth, tvPackageWeek,
          tvPackageYear, tvPayText, tvPp, tvPreferentialDescription, tvUa);
    }
    // id holds the last id assigned before the break. For example, if the first nine lookups
    // succeed and tv_pp is absent, the message names tv_pp, and tv_preferential_description and
    // tv_ua are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
