/* Part of the local stand-in server (see LocalServer): the api server's sessions, STS token, matting and quota, and the OSS object store. */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

/**
 * The api server's cutout part and the OSS object store:
 * <ul>
 * <li>POST /api/v2/tmp-sessions: a new anonymous session; data.authorization is the session key
 *     the app sends as the Authorization header afterwards.</li>
 * <li>POST /app/security-token (session required): an STS token (access key id / secret, security
 *     token, expiration in seconds) and file_key, the object key the app uploads to.</li>
 * <li>The object store, for requests whose Host is an OSS host (*.aliyuncs.com, mapped to this
 *     machine for the JVM): PUT of an object signed with an issued STS key, checking the body's
 *     CRC64-ECMA against x-oss-hash-crc64ecma (and Content-MD5) when the SDK sends them and answering
 *     the server's CRC64; GET by a presigned URL of an issued key. Bucket from the virtual host
 *     (bucket.oss-...) or, path style, from the first path segment.</li>
 * <li>POST /api/v3/app-matting-crypt (session required): a Base64 text of the JSON {file_url,
 *     file_url_bak, from_site, salt, product_id?, receipt?}; reads the uploaded object, makes every
 *     pixel of the region joined to the image border whose colour is near the border colour
 *     transparent, stores the PNG and answers data {image_url, ip_available_times, thumbnail}.
 *     Each session may do this piccutout.server.quota times (default 20, read on each request);
 *     then code 402114.</li>
 * <li>GET /matting-results/&lt;id&gt;.png: the stored results.</li>
 * </ul>
 * Answers use the api envelope {code, message, data}.
 */
final class CutoutRoutes {
  static final int QUOTA_EXHAUSTED = 402114;
  private static final Gson GSON = new Gson();
  /** authorization -> cutouts done in that session. */
  private static final Map<String, Integer> SESSIONS = new ConcurrentHashMap<>();
  /** STS access key id -> {secret, security token, session}. */
  private static final Map<String, String[]> KEYS = new ConcurrentHashMap<>();

  private CutoutRoutes() {}

  static void install(LocalServer server) {
    server.route("/api/v2/tmp-sessions", ex -> session(ex));
    server.route("/app/security-token", ex -> stsToken(ex));
    server.route("/api/v3/app-matting-crypt", ex -> matting(server, ex));
    server.route("/matting-results/", ex -> result(server, ex));
    server.route("/", ex -> objectStore(server, ex));
  }

  static int quota() {
    return Integer.getInteger("piccutout.server.quota", 20);
  }

  private static void envelope(HttpExchange ex, int code, String message, Object data) throws IOException {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("code", code);
    m.put("message", message);
    m.put("data", data);
    LocalServer.sendJson(ex, GSON.toJson(m));
  }

  /** The session of the Authorization header, or null (after answering 401). */
  private static String requireSession(HttpExchange ex) throws IOException {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    if (auth == null || !SESSIONS.containsKey(auth)) {
      envelope(ex, 401, "session required", null);
      return null;
    }
    return auth;
  }

  private static void session(HttpExchange ex) throws IOException {
    if (!"POST".equals(ex.getRequestMethod())) {
      LocalServer.send(ex, 405, "text/plain", new byte[0]);
      return;
    }
    LocalServer.body(ex);
    String userId = UUID.randomUUID().toString();
    String auth = "Bearer " + UUID.randomUUID().toString().replace("-", "");
    SESSIONS.put(auth, 0);
    Map<String, Object> d = new LinkedHashMap<>();
    d.put("anonymous", true);
    d.put("authorization", auth);
    d.put("is_first", 1);
    d.put("user_id", userId);
    envelope(ex, 200, "ok", d);
  }

  private static void stsToken(HttpExchange ex) throws IOException {
    LocalServer.body(ex);
    String auth = requireSession(ex);
    if (auth == null) return;
    String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
    String secret = UUID.randomUUID().toString().replace("-", "");
    String token = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
    KEYS.put(keyId, new String[] {secret, token, auth});
    Map<String, Object> d = new LinkedHashMap<>();
    d.put("access_key_id", keyId);
    d.put("access_key_secret", secret);
    d.put("expiration", 3600);
    d.put("security_token", token);
    d.put("file_key", "upload/" + UUID.randomUUID().toString().replace("-", ""));
    envelope(ex, 200, "ok", d);
  }

  // ---- OSS object store ----

  /** {bucket, key} of an OSS URL's host and path, or null when the host is no OSS host. */
  static String[] bucketAndKey(String host, String rawPath) {
    if (host == null) return null;
    int colon = host.indexOf(':');
    if (colon >= 0) host = host.substring(0, colon);
    if (!host.endsWith(".aliyuncs.com")) return null;
    String path = URLDecoder.decode(rawPath == null ? "/" : rawPath, StandardCharsets.UTF_8);
    if (path.startsWith("/")) path = path.substring(1);
    if (!host.startsWith("oss-")) {
      return new String[] {host.substring(0, host.indexOf('.')), path};
    }
    int slash = path.indexOf('/');
    return slash <= 0 ? null : new String[] {path.substring(0, slash), path.substring(slash + 1)};
  }

  private static Path objectPath(LocalServer server, String bucket, String key) {
    Path root = server.store.resolve("oss");
    Path p = root.resolve(bucket).resolve(key).normalize();
    return p.startsWith(root.resolve(bucket)) && !key.isEmpty() ? p : null;
  }

  private static void ossError(HttpExchange ex, int status, String code, String message) throws IOException {
    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
        + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>";
    LocalServer.send(ex, status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
  }

  private static void objectStore(LocalServer server, HttpExchange ex) throws IOException {
    String[] bk = bucketAndKey(ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().getRawPath());
    Path file = bk == null ? null : objectPath(server, bk[0], bk[1]);
    if (file == null) {
      LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      return;
    }
    ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
    if ("PUT".equals(ex.getRequestMethod())) {
      put(ex, file);
    } else if ("GET".equals(ex.getRequestMethod())) {
      get(ex, file);
    } else {
      ossError(ex, 405, "MethodNotAllowed", "only PUT and GET");
    }
  }

  private static void put(HttpExchange ex, Path file) throws IOException {
    byte[] body = LocalServer.body(ex);
    // "OSS <AccessKeyId>:<Signature>" with an issued STS key and its security token
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4
        ? auth.substring(4, auth.indexOf(':')) : null;
    String[] key = keyId == null ? null : KEYS.get(keyId);
    if (key == null || !key[1].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
      ossError(ex, 403, "AccessDenied", "no valid STS credentials");
      return;
    }
    String crc = Long.toUnsignedString(crc64(body));
    String sentCrc = ex.getRequestHeaders().getFirst("x-oss-hash-crc64ecma");
    if (sentCrc != null && !sentCrc.trim().equals(crc)) {
      ossError(ex, 400, "InvalidDigest", "CRC64 of the body is " + crc + ", request says " + sentCrc);
      return;
    }
    String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
    byte[] digest;
    try {
      digest = MessageDigest.getInstance("MD5").digest(body);
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
    if (md5 != null && !md5.trim().equals(Base64.getEncoder().encodeToString(digest))) {
      ossError(ex, 400, "InvalidDigest", "Content-MD5 does not match the body");
      return;
    }
    Files.createDirectories(file.getParent());
    Files.write(file, body);
    String type = ex.getRequestHeaders().getFirst("Content-Type");
    Files.writeString(file.resolveSibling(file.getFileName() + ".type"), type == null ? "application/octet-stream" : type);
    StringBuilder etag = new StringBuilder();
    for (byte b : digest) etag.append(String.format("%02X", b));
    ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
    ex.getResponseHeaders().set("x-oss-hash-crc64ecma", crc);
    LocalServer.send(ex, 200, "application/xml", new byte[0]);
  }

  private static void get(HttpExchange ex, Path file) throws IOException {
    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
    String[] key = q.get("OSSAccessKeyId") == null ? null : KEYS.get(q.get("OSSAccessKeyId"));
    long expires = parseLong(q.get("Expires"));
    if (key == null || !key[1].equals(q.get("security-token")) || expires * 1000 < System.currentTimeMillis()) {
      ossError(ex, 403, "AccessDenied", "no valid presigned URL");
      return;
    }
    if (!Files.isRegularFile(file)) {
      ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
      return;
    }
    byte[] bytes = Files.readAllBytes(file);
    ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
    LocalServer.send(ex, 200, Files.readString(file.resolveSibling(file.getFileName() + ".type")), bytes);
  }

  private static long parseLong(String s) {
    try {
      return s == null ? 0 : Long.parseLong(s);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> m = new LinkedHashMap<>();
    if (raw == null) return m;
    for (String part : raw.split("&")) {
      int eq = part.indexOf('=');
      if (eq > 0) {
        m.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return m;
  }

  /** CRC-64/ECMA-182 as OSS computes it (reflected, initial and final value all ones). */
  static long crc64(byte[] data) {
    long crc = ~0L;
    for (byte b : data) {
      crc ^= b & 0xFF;
      for (int i = 0; i < 8; i++) {
        crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
      }
    }
    return ~crc;
  }

  // ---- matting ----

  private static void matting(LocalServer server, HttpExchange ex) throws IOException {
    String text = new String(LocalServer.body(ex), StandardCharsets.UTF_8).trim();
    String auth = requireSession(ex);
    if (auth == null) return;
    JsonObject req;
    try {
      req = JsonParser.parseString(new String(Base64.getMimeDecoder().decode(text), StandardCharsets.UTF_8)).getAsJsonObject();
    } catch (RuntimeException e) {
      envelope(ex, 400, "the body is not Base64 of a JSON object", null);
      return;
    }
    int used = SESSIONS.get(auth);
    if (used >= quota()) {
      envelope(ex, QUOTA_EXHAUSTED, "cutout quota used up", null);
      return;
    }
    Path object = null;
    for (String field : new String[] {"file_url", "file_url_bak"}) {
      if (object == null && req.has(field) && !req.get(field).isJsonNull()) {
        URI u = URI.create(req.get(field).getAsString());
        String host = u.getHost() + (u.getPort() < 0 ? "" : ":" + u.getPort());
        String[] bk = bucketAndKey(host, u.getRawPath());
        Path p = bk == null ? null : objectPath(server, bk[0], bk[1]);
        if (p != null && Files.isRegularFile(p)) object = p;
      }
    }
    if (object == null) {
      envelope(ex, 404, "the uploaded image was not found", null);
      return;
    }
    BufferedImage image = ImageIO.read(new ByteArrayInputStream(Files.readAllBytes(object)));
    if (image == null) {
      envelope(ex, 415, "the uploaded file is no readable image", null);
      return;
    }
    String id = UUID.randomUUID().toString().replace("-", "");
    Path out = server.store.resolve("matting-results").resolve(id + ".png");
    Files.createDirectories(out.getParent());
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(removeBackground(image), "png", png);
    Files.write(out, png.toByteArray());
    SESSIONS.put(auth, used + 1);
    String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/matting-results/" + id + ".png";
    Map<String, Object> d = new LinkedHashMap<>();
    d.put("image_url", url);
    d.put("ip_available_times", Math.max(0, quota() - used - 1));
    d.put("thumbnail", url);
    envelope(ex, 200, "ok", d);
  }

  /**
   * The background is the region joined to the image border whose colour lies near the border's
   * mean colour (a flood fill from every border pixel); it becomes transparent, the rest stays.
   */
  static BufferedImage removeBackground(BufferedImage src) {
    int w = src.getWidth(), h = src.getHeight();
    int[] px = src.getRGB(0, 0, w, h, null, 0, w);
    long r = 0, g = 0, b = 0, n = 0;
    for (int x = 0; x < w; x++) {
      for (int y : new int[] {0, h - 1}) {
        int c = px[y * w + x];
        r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
      }
    }
    for (int y = 0; y < h; y++) {
      for (int x : new int[] {0, w - 1}) {
        int c = px[y * w + x];
        r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
      }
    }
    int br = (int) (r / n), bg = (int) (g / n), bb = (int) (b / n);
    final int tolerance = 48 * 48 * 3;
    boolean[] background = new boolean[w * h];
    ArrayDeque<Integer> queue = new ArrayDeque<>();
    for (int i = 0; i < w * h; i++) {
      int x = i % w, y = i / w;
      if (x == 0 || y == 0 || x == w - 1 || y == h - 1) queue.add(i);
    }
    while (!queue.isEmpty()) {
      int i = queue.poll();
      if (background[i]) continue;
      int c = px[i];
      int dr = ((c >> 16) & 0xFF) - br, dg = ((c >> 8) & 0xFF) - bg, db = (c & 0xFF) - bb;
      if (dr * dr + dg * dg + db * db > tolerance) continue;
      background[i] = true;
      int x = i % w, y = i / w;
      if (x > 0) queue.add(i - 1);
      if (x < w - 1) queue.add(i + 1);
      if (y > 0) queue.add(i - w);
      if (y < h - 1) queue.add(i + w);
    }
    BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    for (int i = 0; i < w * h; i++) {
      px[i] = background[i] ? 0 : (px[i] | 0xFF000000);
    }
    out.setRGB(0, 0, w, h, px, 0, w);
    return out;
  }

  private static void result(LocalServer server, HttpExchange ex) throws IOException {
    String name = ex.getRequestURI().getPath().substring("/matting-results/".length());
    Path file = server.store.resolve("matting-results").resolve(name).normalize();
    if (!file.startsWith(server.store.resolve("matting-results")) || !Files.isRegularFile(file)) {
      LocalServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      return;
    }
    LocalServer.send(ex, 200, "image/png", Files.readAllBytes(file));
  }
}
