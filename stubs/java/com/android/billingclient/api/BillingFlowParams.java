/* Stand-in for Google Play Billing (com.android.billingclient.api, not served): BillingFlowParams. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
  private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
  private SkuDetails skuDetails;

  private BillingFlowParams() {}

  public static Builder newBuilder() {
    return new Builder();
  }

  /** The product id the flow buys: the first product's, or the SKU's. */
  String productId() {
    if (!productDetailsParamsList.isEmpty()) {
      return productDetailsParamsList.get(0).productDetails.getProductId();
    }
    return skuDetails == null ? null : skuDetails.getSku();
  }

  /** The base plan the flow buys: the chosen offer's, or the SKU's (each base plan is its own SKU). */
  String basePlanId() {
    if (productDetailsParamsList.isEmpty()) return productId();
    ProductDetailsParams chosen = productDetailsParamsList.get(0);
    for (ProductDetails.SubscriptionOfferDetails offer : chosen.productDetails.getSubscriptionOfferDetails()) {
      if (offer.getOfferToken().equals(chosen.offerToken)) return offer.getBasePlanId();
    }
    return null;
  }

  public static final class Builder {
    private final BillingFlowParams params = new BillingFlowParams();

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      params.productDetailsParamsList = new ArrayList<>(list);
      return this;
    }

    public Builder setSkuDetails(SkuDetails skuDetails) {
      params.skuDetails = skuDetails;
      return this;
    }

    /**
     * This returns the builder's own instance without checks, so later setter calls still change
     * it; the library's build() rejects a flow given neither product details nor SKU details.
     */
    public BillingFlowParams build() {
      return params;
    }
  }

  public static final class ProductDetailsParams {
    private ProductDetails productDetails;
    private String offerToken;

    private ProductDetailsParams() {}

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private final ProductDetailsParams params = new ProductDetailsParams();

      public Builder setProductDetails(ProductDetails productDetails) {
        params.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        params.offerToken = offerToken;
        return this;
      }

      public ProductDetailsParams build() {
        return params;
      }
    }
  }
}
