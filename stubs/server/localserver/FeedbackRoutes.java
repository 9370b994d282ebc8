/* Part of the local stand-in server (see LocalServer): the feedback server's tickets and uploads. */
package localserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST /api/v1/ticket/feedback: a JSON ticket (product_id, subject, useremail, content, version,
 * system, ...) stored as store/feedback/tickets/&lt;id&gt;.json; answers {code:200, data:id}.
 * POST /api/v1/ticket/upload: multipart form fields plus the part "file" (the zip), stored as
 * store/feedback/uploads/&lt;n&gt;-&lt;file name&gt; and &lt;n&gt;-fields.json.
 */
final class FeedbackRoutes {
  private static final AtomicInteger NEXT = new AtomicInteger(1);

  private FeedbackRoutes() {}

  static void install(LocalServer server) {
    server.route("/api/v1/ticket/feedback", ex -> ticket(server, ex));
    server.route("/api/v1/ticket/upload", ex -> upload(server, ex));
  }

  private static void ticket(LocalServer server, HttpExchange ex) throws IOException {
    if (!"POST".equals(ex.getRequestMethod())) {
      LocalServer.send(ex, 405, "text/plain", new byte[0]);
      return;
    }
    JsonObject t;
    try {
      t = JsonParser.parseString(new String(LocalServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (RuntimeException e) {
      LocalServer.sendJson(ex, "{\"code\":400,\"message\":\"body is not a JSON object\"}");
      return;
    }
    for (String key : new String[] {"product_id", "useremail", "content"}) {
      if (!t.has(key) || t.get(key).isJsonNull() || t.get(key).getAsString().isEmpty()) {
        LocalServer.sendJson(ex, "{\"code\":400,\"message\":\"missing " + key + "\"}");
        return;
      }
    }
    String id = "T" + NEXT.getAndIncrement();
    Path dir = Files.createDirectories(server.store.resolve("feedback/tickets"));
    t.addProperty("ticket_id", id);
    Files.write(dir.resolve(id + ".json"), t.toString().getBytes(StandardCharsets.UTF_8));
    LocalServer.sendJson(ex, "{\"code\":200,\"message\":\"ok\",\"data\":\"" + id + "\"}");
  }

  private static void upload(LocalServer server, HttpExchange ex) throws IOException {
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    int b = type == null ? -1 : type.indexOf("boundary=");
    if (!"POST".equals(ex.getRequestMethod()) || b < 0) {
      LocalServer.sendJson(ex, "{\"code\":400,\"message\":\"multipart form expected\"}");
      return;
    }
    String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
    byte[] body = LocalServer.body(ex);
    Map<String, String> fields = new LinkedHashMap<>();
    String fileName = null;
    byte[] file = null;
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start += 2; // CRLF after the delimiter
      int next = indexOf(body, delim, start);
      if (next < 0) break;
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // minus CRLF before delimiter
      String name = param(head, "name");
      String fn = param(head, "filename");
      if (fn != null) {
        fileName = fn;
        file = content;
      } else if (name != null) {
        fields.put(name, new String(content, StandardCharsets.UTF_8));
      }
      pos = next;
    }
    if (file == null || file.length == 0) {
      LocalServer.sendJson(ex, "{\"code\":400,\"message\":\"no file\"}");
      return;
    }
    int n = NEXT.getAndIncrement();
    Path dir = Files.createDirectories(server.store.resolve("feedback/uploads"));
    String safe = Path.of(fileName).getFileName().toString();
    Files.write(dir.resolve(n + "-" + safe), file);
    JsonObject f = new JsonObject();
    fields.forEach(f::addProperty);
    f.addProperty("file", n + "-" + safe);
    f.addProperty("size", file.length);
    Files.write(dir.resolve(n + "-fields.json"), f.toString().getBytes(StandardCharsets.UTF_8));
    LocalServer.sendJson(ex, "{\"code\":200,\"message\":\"ok\",\"data\":\"" + n + "-" + safe + "\"}");
  }

  private static String param(String head, String key) {
    for (String part : head.split("[;\r\n]")) {
      String p = part.trim();
      if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
    }
    return null;
  }

  private static int indexOf(byte[] data, byte[] pat, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
      for (int j = 0; j < pat.length; j++) {
        if (data[i + j] != pat[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
