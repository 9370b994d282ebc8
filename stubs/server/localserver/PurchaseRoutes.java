/* Part of the local stand-in server (see LocalServer): the api server's order report and purchase precheck. */
package localserver;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.Base64;

final class PurchaseRoutes {
  private PurchaseRoutes() {}

  /** An order the store holds: when it was bought and when its plan runs out (epoch ms). */
  private static final class Order {
    final String goodsId;
    final long purchaseTime;
    final long expired;

    Order(String goodsId, long purchaseTime, String period) {
      this.goodsId = goodsId;
      this.purchaseTime = purchaseTime;
      this.expired = Instant.ofEpochMilli(purchaseTime).atZone(ZoneOffset.UTC).plus(Period.parse(period)).toInstant().toEpochMilli();
    }
  }

  static void install(LocalServer server) {
    // The app reports a store purchase: order_token is the store's purchase token, receipt is
    // Base64 of {"receipt":{purchase JSON},"signature":...}, goods_id the plan bought.
    server.route("/app/report-order", exchange -> {
      JsonObject body = JsonParser.parseString(new String(LocalServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
      String token = text(body, "order_token");
      String goodsId = text(body, "goods_id");
      String period = planPeriod(server, goodsId);
      JsonObject receipt = null;
      try {
        receipt = JsonParser.parseString(new String(Base64.getDecoder().decode(text(body, "receipt")), StandardCharsets.UTF_8))
            .getAsJsonObject().getAsJsonObject("receipt");
      } catch (RuntimeException e) {
        // not a receipt: refused below
      }
      if (token.isEmpty() || period == null || receipt == null || !receipt.has("purchaseTime")
          || !token.equals(text(receipt, "purchaseToken"))) {
        LocalServer.sendJson(exchange, "{\"code\":400,\"message\":\"invalid order\",\"data\":null}");
        return;
      }
      JsonObject answer = new JsonObject();
      answer.addProperty("code", 200);
      answer.addProperty("message", "success");
      answer.addProperty("data", text(body, "platform_oid"));
      LocalServer.sendJson(exchange, answer.toString());
    });

    // Is this receipt (purchase token) an unexpired order? As a store's server does, it asks the
    // store (the billing stand-in, in this JVM), which holds only purchases a test's flow made paid.
    server.route("/api/v2/app-matting/precheck", exchange -> {
      JsonObject body = JsonParser.parseString(new String(LocalServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
      JsonObject held = BillingClient.heldPurchase(text(body, "receipt"));
      String period = held == null ? null : planPeriod(server, text(held, "basePlanId"));
      Order order = period == null ? null : new Order(text(held, "basePlanId"), held.get("purchaseTime").getAsLong(), period);
      JsonObject data = new JsonObject();
      data.addProperty("is_vip", order != null && order.expired > System.currentTimeMillis());
      data.addProperty("expired", order == null ? 0 : order.expired);
      data.addProperty("purchase_time", order == null ? 0 : order.purchaseTime);
      if (order != null) data.addProperty("goods_id", order.goodsId);
      JsonObject answer = new JsonObject();
      answer.addProperty("code", 200);
      answer.addProperty("message", "success");
      answer.add("data", data);
      LocalServer.sendJson(exchange, answer.toString());
    });
  }

  private static String text(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  /** The billing period (ISO-8601, e.g. P1Y) of a plan in the store's product table, or null. */
  private static String planPeriod(LocalServer server, String planId) throws java.io.IOException {
    String table = new String(Files.readAllBytes(server.data.resolve("billing-products.json")), StandardCharsets.UTF_8);
    for (JsonElement product : JsonParser.parseString(table).getAsJsonObject().getAsJsonArray("products")) {
      for (JsonElement plan : product.getAsJsonObject().getAsJsonArray("plans")) {
        if (planId.equals(text(plan.getAsJsonObject(), "basePlanId"))) return text(plan.getAsJsonObject(), "period");
      }
    }
    return null;
  }
}
