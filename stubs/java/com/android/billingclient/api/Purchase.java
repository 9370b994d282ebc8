/* Stand-in for Google Play Billing (com.android.billingclient.api, not served): Purchase, read from its JSON like the real one. */
package com.android.billingclient.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/**
 * Only some of the library's getters are present: purchase time, package name, quantity,
 * auto-renewal and account identifiers are missing here.
 */
public final class Purchase {
  private final String originalJson;
  private final String signature;
  private final JsonObject json;

  public Purchase(String jsonPurchaseInfo, String signature) {
    this.originalJson = jsonPurchaseInfo;
    this.signature = signature;
    // Malformed JSON fails here with a Gson exception, where the library's constructor declares
    // JSONException.
    this.json = JsonParser.parseString(jsonPurchaseInfo).getAsJsonObject();
  }

  public String getOrderId() {
    return json.has("orderId") ? json.get("orderId").getAsString() : null;
  }

  public List<String> getProducts() {
    List<String> products = new ArrayList<>();
    if (json.has("productIds")) {
      JsonArray ids = json.getAsJsonArray("productIds");
      for (JsonElement id : ids) {
        products.add(id.getAsString());
      }
    } else if (json.has("productId")) {
      products.add(json.get("productId").getAsString());
    }
    return products;
  }

  /** The older name of getProducts(). */
  public ArrayList<String> getSkus() {
    return new ArrayList<>(getProducts());
  }

  public String getPurchaseToken() {
    return json.get("purchaseToken").getAsString();
  }

  /** PENDING when the JSON says 4, otherwise PURCHASED. */
  public int getPurchaseState() {
    return json.has("purchaseState") && json.get("purchaseState").getAsInt() == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
  }

  public boolean isAcknowledged() {
    return json.has("acknowledged") && json.get("acknowledged").getAsBoolean();
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  @Override
  public String toString() {
    return "Purchase. Json: " + originalJson;
  }

  public static final class PurchaseState {
    public static final int UNSPECIFIED_STATE = 0;
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private PurchaseState() {}
  }
}
