/* Stand-in for Google Play Billing (com.android.billingclient.api, not served): SkuDetails (older SKU API); each base plan of the data file is one SKU. */
package com.android.billingclient.api;

public final class SkuDetails {
  private final String sku;
  private final long priceAmountMicros;
  private final String priceCurrencyCode;

  SkuDetails(String sku, long priceAmountMicros, String priceCurrencyCode) {
    this.sku = sku;
    this.priceAmountMicros = priceAmountMicros;
    this.priceCurrencyCode = priceCurrencyCode;
  }

  public String getSku() {
    return sku;
  }

  public long getPriceAmountMicros() {
    return priceAmountMicros;
  }

  public String getPriceCurrencyCode() {
    return priceCurrencyCode;
  }
}
