/* Stand-in for Google Play Billing (com.android.billingclient.api, not served): ProductDetails, made by BillingClient from stubs/data/billing-products.json. */
package com.android.billingclient.api;

import java.util.List;

/**
 * Only the product id and the subscription offers are kept; the library's class also gives name,
 * title, product type and one-time purchase offer details.
 */
public final class ProductDetails {
  private final String productId;
  private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

  ProductDetails(String productId, List<SubscriptionOfferDetails> subscriptionOfferDetails) {
    this.productId = productId;
    this.subscriptionOfferDetails = subscriptionOfferDetails;
  }

  public String getProductId() {
    return productId;
  }

  public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
    return subscriptionOfferDetails;
  }

  /** A base plan (offerId null) or an offer on it (a free trial here). */
  public static final class SubscriptionOfferDetails {
    private final String basePlanId;
    private final String offerId;
    private final String offerToken;
    private final PricingPhases pricingPhases;

    SubscriptionOfferDetails(String basePlanId, String offerId, String offerToken, PricingPhases pricingPhases) {
      this.basePlanId = basePlanId;
      this.offerId = offerId;
      this.offerToken = offerToken;
      this.pricingPhases = pricingPhases;
    }

    public String getBasePlanId() {
      return basePlanId;
    }

    public String getOfferId() {
      return offerId;
    }

    public String getOfferToken() {
      return offerToken;
    }

    public PricingPhases getPricingPhases() {
      return pricingPhases;
    }
  }

  public static final class PricingPhases {
    private final List<PricingPhase> pricingPhaseList;

    PricingPhases(List<PricingPhase> pricingPhaseList) {
      this.pricingPhaseList = pricingPhaseList;
    }

    public List<PricingPhase> getPricingPhaseList() {
      return pricingPhaseList;
    }
  }

  /**
   * Only the price in micros and the currency are kept; the library's phase also gives the
   * formatted price, billing period, billing cycle count and recurrence mode.
   */
  public static final class PricingPhase {
    private final long priceAmountMicros;
    private final String priceCurrencyCode;

    PricingPhase(long priceAmountMicros, String priceCurrencyCode) {
      this.priceAmountMicros = priceAmountMicros;
      this.priceCurrencyCode = priceCurrencyCode;
    }

    public long getPriceAmountMicros() {
      return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
      return priceCurrencyCode;
    }
  }
}
