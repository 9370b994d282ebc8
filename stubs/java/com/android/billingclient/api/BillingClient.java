/*
 * Stand-in for Google Play Billing (com.android.billingclient.api, not served): the store client.
 * Products come from the data file billing-products.json in the stubs data directory (setting
 * piccutout.server.data, default stubs/data). The account owns nothing: purchase queries answer
 * none, and a purchase flow answers USER_CANCELED. Only a test's own call to addTestPurchase()
 * makes the next purchase flow paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {
  /** Purchases of the store account, and purchase flows a test made paid; both start empty on each connection. */
  private static final List<Purchase> owned = new ArrayList<>();
  private static int paidFlows;
  /** The base plan each paid flow bought, by purchase token: the store knows what it sold. */
  private static final Map<String, String> basePlans = new HashMap<>();

  private final PurchasesUpdatedListener listener;
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  /**
   * The context is ignored here; the library's builder keeps it to reach the Play service.
   */
  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  /** Test hook, for tests only: the next purchase flow is paid (answers OK with a new purchase). */
  public static synchronized void addTestPurchase() {
    paidFlows++;
  }

  /**
   * The store's answer to its server checking a purchase token (the local server's purchase
   * precheck runs in this JVM and asks here): the held purchase's JSON with the base plan bought
   * as "basePlanId", or null when the account holds no purchase with that token.
   */
  public static synchronized JsonObject heldPurchase(String purchaseToken) {
    for (Purchase p : owned) {
      if (!p.getPurchaseToken().equals(purchaseToken)) continue;
      JsonObject json = JsonParser.parseString(p.getOriginalJson()).getAsJsonObject();
      json.addProperty("basePlanId", basePlans.get(purchaseToken));
      return json;
    }
    return null;
  }

  public void startConnection(BillingClientStateListener stateListener) {
    synchronized (BillingClient.class) {
      // Each connection clears the account's purchases and paid flows, and setup answers at once,
      // on the caller's thread. In the library a connection forgets nothing the account owns, and
      // setup reports later through the listener.
      owned.clear();
      paidFlows = 0;
    }
    ready = true;
    stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
  }

  public boolean isReady() {
    return ready;
  }

  public BillingResult isFeatureSupported(String feature) {
    if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
    return FeatureType.PRODUCT_DETAILS.equals(feature) || FeatureType.SUBSCRIPTIONS.equals(feature)
        ? result(BillingResponseCode.OK) : result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
  }

  /** Opens the (stand-in) purchase screen; its answer reaches the PurchasesUpdatedListener on the main thread. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    // No purchase screen is shown, and only the product id and base plan of the params are used;
    // the library launches Play's purchase UI on the activity.
    if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
    String productId = params.productId();
    if (productId == null) return result(BillingResponseCode.DEVELOPER_ERROR);
    final BillingResult answer;
    final List<Purchase> purchases;
    synchronized (BillingClient.class) {
      if (owns(productId)) {
        answer = result(BillingResponseCode.ITEM_ALREADY_OWNED);
        purchases = null;
      } else if (paidFlows > 0) {
        paidFlows--;
        JsonObject json = new JsonObject();
        json.addProperty("orderId", "GPA.3300-" + UUID.randomUUID().toString().substring(0, 18));
        json.addProperty("packageName", activity.getPackageName());
        json.addProperty("productId", productId);
        json.addProperty("purchaseTime", System.currentTimeMillis());
        json.addProperty("purchaseState", 0);
        json.addProperty("purchaseToken", UUID.randomUUID().toString().replace("-", ""));
        json.addProperty("quantity", 1);
        json.addProperty("autoRenewing", true);
        json.addProperty("acknowledged", false);
        // The signature is a fixed text, not one a Play key made, so signature checks would fail
        // on it.
        Purchase purchase = new Purchase(json.toString(), "stand-in-signature");
        owned.add(purchase);
        basePlans.put(purchase.getPurchaseToken(), params.basePlanId());
        answer = result(BillingResponseCode.OK);
        purchases = Collections.singletonList(purchase);
      } else {
        answer = result(BillingResponseCode.USER_CANCELED);
        purchases = null;
      }
    }
    new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(answer, purchases));
    return result(BillingResponseCode.OK);
  }

  // ---- the work behind the Kotlin extensions (BillingClientKotlin.kt) ----

  BillingResult state() {
    return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
  }

  List<ProductDetails> productDetails(QueryProductDetailsParams params) {
    List<ProductDetails> found = new ArrayList<>();
    for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
      for (JsonElement e : table()) {
        JsonObject product = e.getAsJsonObject();
        if (!product.get("productId").getAsString().equals(wanted.getProductId())
            || !product.get("type").getAsString().equals(wanted.getProductType())) continue;
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        for (JsonElement p : product.getAsJsonArray("plans")) {
          JsonObject plan = p.getAsJsonObject();
          String basePlanId = plan.get("basePlanId").getAsString();
          ProductDetails.PricingPhase price = new ProductDetails.PricingPhase(
              plan.get("priceMicros").getAsLong(), plan.get("currency").getAsString());
          if (plan.has("trial")) {
            String offerId = plan.getAsJsonObject("trial").get("offerId").getAsString();
            ProductDetails.PricingPhase free = new ProductDetails.PricingPhase(0, plan.get("currency").getAsString());
            offers.add(new ProductDetails.SubscriptionOfferDetails(basePlanId, offerId, "offer:" + basePlanId + ":" + offerId,
                new ProductDetails.PricingPhases(Arrays.asList(free, price))));
          }
          offers.add(new ProductDetails.SubscriptionOfferDetails(basePlanId, null, "offer:" + basePlanId,
              new ProductDetails.PricingPhases(Collections.singletonList(price))));
        }
        found.add(new ProductDetails(wanted.getProductId(), offers));
      }
    }
    return found;
  }

  List<SkuDetails> skuDetails(SkuDetailsParams params) {
    List<SkuDetails> found = new ArrayList<>();
    for (JsonElement e : table()) {
      JsonObject product = e.getAsJsonObject();
      if (!product.get("type").getAsString().equals(params.getSkuType())) continue;
      for (JsonElement p : product.getAsJsonArray("plans")) {
        JsonObject plan = p.getAsJsonObject();
        if (params.getSkusList().contains(plan.get("basePlanId").getAsString())) {
          found.add(new SkuDetails(plan.get("basePlanId").getAsString(), plan.get("priceMicros").getAsLong(),
              plan.get("currency").getAsString()));
        }
      }
    }
    return found;
  }

  /** The account's purchases of products of this type (every stand-in product is a subscription). */
  List<Purchase> purchases(String productType) {
    synchronized (BillingClient.class) {
      return ProductType.SUBS.equals(productType) ? new ArrayList<>(owned) : new ArrayList<>();
    }
  }

  private static boolean owns(String productId) {
    for (Purchase p : owned) {
      if (p.getProducts().contains(productId)) return true;
    }
    return false;
  }

  BillingResult acknowledge(AcknowledgePurchaseParams params) {
    synchronized (BillingClient.class) {
      for (int i = 0; i < owned.size(); i++) {
        Purchase p = owned.get(i);
        if (p.getPurchaseToken().equals(params.getPurchaseToken())) {
          JsonObject json = JsonParser.parseString(p.getOriginalJson()).getAsJsonObject();
          json.addProperty("acknowledged", true);
          owned.set(i, new Purchase(json.toString(), p.getSignature()));
          return result(BillingResponseCode.OK);
        }
      }
    }
    return result(BillingResponseCode.ITEM_NOT_OWNED);
  }

  private static Iterable<JsonElement> table() {
    try {
      String dir = System.getProperty("piccutout.server.data", "stubs/data");
      String text = new String(Files.readAllBytes(Paths.get(dir, "billing-products.json")), StandardCharsets.UTF_8);
      return JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("products");
    } catch (IOException e) {
      return Collections.emptyList();
    }
  }

  private static BillingResult result(int code) {
    return new BillingResult(code, "");
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public Builder enablePendingPurchases() {
      // Does nothing here; the library's builder records that pending purchases are supported.
      return this;
    }

    public BillingClient build() {
      // A missing listener is accepted here; the library's build() throws when no listener was
      // set.
      return new BillingClient(listener);
    }
  }

  public static final class BillingResponseCode {
    public static final int SERVICE_TIMEOUT = -3;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int SERVICE_UNAVAILABLE = 2;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;
    public static final int NETWORK_ERROR = 12;

    private BillingResponseCode() {}
  }

  public static final class FeatureType {
    public static final String SUBSCRIPTIONS = "subscriptions";
    public static final String PRODUCT_DETAILS = "fff";

    private FeatureType() {}
  }

  public static final class ProductType {
    public static final String INAPP = "inapp";
    public static final String SUBS = "subs";

    private ProductType() {}
  }
}
