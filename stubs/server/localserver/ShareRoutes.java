/* Part of the local stand-in server (see LocalServer): the api server's share count. */
package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST /api/v2/matting-share (session required: the Authorization header the app got from
 * /api/v2/tmp-sessions): counts one share of that session, in memory. Sharing gives the session
 * EXTRA_CUTOUTS more cutouts once ("up to 20 extra cutouts"). Answer {code: 200, message: "OK",
 * data: {app_matting_limit: {used: shares so far, valid: extra cutouts granted}}}; without an
 * Authorization header code 401.
 */
final class ShareRoutes {
  static final int EXTRA_CUTOUTS = 20;
  private static final Gson GSON = new Gson();
  /** authorization -> shares counted. */
  private static final Map<String, Integer> SHARES = new ConcurrentHashMap<>();

  private ShareRoutes() {}

  static void install(LocalServer server) {
    server.route("/api/v2/matting-share", ShareRoutes::share);
  }

  /** Shares counted for a session. */
  static int shares(String authorization) {
    return authorization == null ? 0 : SHARES.getOrDefault(authorization, 0);
  }

  /** Extra cutouts a session has earned by sharing (for the cutout quota). */
  static int extraCutouts(String authorization) {
    return shares(authorization) > 0 ? EXTRA_CUTOUTS : 0;
  }

  private static void share(HttpExchange ex) throws IOException {
    LocalServer.body(ex);
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    Map<String, Object> answer = new LinkedHashMap<>();
    if (auth == null || auth.isEmpty()) {
      answer.put("code", 401);
      answer.put("message", "no session");
      LocalServer.send(ex, 401, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(java.nio.charset.StandardCharsets.UTF_8));
      return;
    }
    int shares = SHARES.merge(auth, 1, Integer::sum);
    Map<String, Object> limit = new LinkedHashMap<>();
    limit.put("used", shares);
    limit.put("valid", extraCutouts(auth));
    answer.put("code", 200);
    answer.put("message", "OK");
    answer.put("data", Map.of("app_matting_limit", limit));
    LocalServer.sendJson(ex, GSON.toJson(answer));
  }
}
