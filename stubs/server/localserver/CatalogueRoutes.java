/* Part of the local stand-in server (see LocalServer): the material server's template catalogue and its files. */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The material server, from stubs/data/catalogue:
 * <ul>
 * <li>GET or POST /api/client/getmaterial (params as query, form or JSON body: effect_type,
 *     language, ...): {code: 200, msg, data: {&lt;effect_type&gt;: catalogue}, page: {}} in the shape
 *     of the app's GetMaterialBean. catalogue.json holds the catalogue with preview_url and file_url
 *     relative to /material/; they are made absolute on this server for each answer. An
 *     effect_type other than the catalogue's s_id answers code 404.</li>
 * <li>GET /material/preview/&lt;file&gt;: a preview image.</li>
 * <li>GET /material/templates/&lt;name&gt;.zip: the template folder templates/&lt;name&gt;/ zipped
 *     under &lt;name&gt;/ (so the app finds &lt;name&gt;/&lt;name&gt;.pag one level below the
 *     unzip directory).</li>
 * </ul>
 */
final class CatalogueRoutes {
  private static final Gson GSON = new Gson();

  private CatalogueRoutes() {}

  static void install(LocalServer server) {
    server.route("/api/client/getmaterial", ex -> material(server, ex));
    server.route("/material/", ex -> file(server, ex));
  }

  private static Path dir(LocalServer server) {
    return server.data.resolve("catalogue");
  }

  private static void material(LocalServer server, HttpExchange ex) throws IOException {
    Map<String, String> params = params(ex);
    JsonObject catalogue;
    try (Reader r = Files.newBufferedReader(dir(server).resolve("catalogue.json"), StandardCharsets.UTF_8)) {
      catalogue = JsonParser.parseReader(r).getAsJsonObject();
    }
    String effectType = params.getOrDefault("effect_type", catalogue.get("s_id").getAsString());
    JsonObject answer = new JsonObject();
    if (!effectType.equals(catalogue.get("s_id").getAsString())) {
      answer.addProperty("code", 404);
      answer.addProperty("msg", "no material for effect_type " + effectType);
      LocalServer.sendJson(ex, GSON.toJson(answer));
      return;
    }
    String base = server.baseUrl() + "/material/";
    JsonObject effect = new JsonObject();
    effect.add("category", catalogue.get("category").deepCopy());
    effect.add("s_id", catalogue.get("s_id"));
    effect.add("title", catalogue.get("title"));
    for (JsonElement category : effect.getAsJsonArray("category")) {
      JsonArray details = category.getAsJsonObject().getAsJsonArray("detail");
      for (JsonElement detail : details) {
        absolute(detail.getAsJsonObject(), "preview_url", base);
        absolute(detail.getAsJsonObject(), "file_url", base);
        absolute(detail.getAsJsonObject(), "video_url", base);
      }
    }
    JsonObject data = new JsonObject();
    data.add(effectType, effect);
    answer.addProperty("code", 200);
    answer.addProperty("msg", "ok");
    answer.add("data", data);
    answer.add("page", new JsonObject());
    LocalServer.sendJson(ex, GSON.toJson(answer));
  }

  private static void absolute(JsonObject o, String key, String base) {
    JsonElement v = o.get(key);
    if (v != null && !v.getAsString().isEmpty() && !v.getAsString().contains("://")) {
      o.addProperty(key, base + v.getAsString());
    }
  }

  private static void file(LocalServer server, HttpExchange ex) throws IOException {
    String rel = URLDecoder.decode(ex.getRequestURI().getPath().substring("/material/".length()), StandardCharsets.UTF_8);
    Path root = dir(server).normalize();
    if (rel.startsWith("templates/") && rel.endsWith(".zip")) {
      String name = rel.substring("templates/".length(), rel.length() - ".zip".length());
      Path folder = root.resolve("templates").resolve(name).normalize();
      if (name.isEmpty() || name.contains("/") || !folder.startsWith(root) || !Files.isDirectory(folder)) {
        LocalServer.send(ex, 404, "text/plain", ("no template " + name).getBytes(StandardCharsets.UTF_8));
        return;
      }
      LocalServer.send(ex, 200, "application/zip", zip(folder, name));
      return;
    }
    Path file = root.resolve(rel).normalize();
    if (!file.startsWith(root.resolve("preview")) || !Files.isRegularFile(file)) {
      LocalServer.send(ex, 404, "text/plain", ("no file " + rel).getBytes(StandardCharsets.UTF_8));
      return;
    }
    String type = Files.probeContentType(file);
    LocalServer.send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
  }

  private static byte[] zip(Path folder, String name) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<Path> files;
    try (Stream<Path> walk = Files.walk(folder)) {
      files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      for (Path f : files) {
        zip.putNextEntry(new ZipEntry(name + "/" + folder.relativize(f).toString().replace('\\', '/')));
        zip.write(Files.readAllBytes(f));
        zip.closeEntry();
      }
    }
    return out.toByteArray();
  }

  /** Query parameters, then form or JSON body fields (the body wins). */
  private static Map<String, String> params(HttpExchange ex) throws IOException {
    Map<String, String> params = new LinkedHashMap<>();
    parseForm(ex.getRequestURI().getRawQuery(), params);
    String body = new String(LocalServer.body(ex), StandardCharsets.UTF_8).trim();
    if (body.startsWith("{")) {
      for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
        params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
      }
    } else if (!body.isEmpty()) {
      parseForm(body, params);
    }
    return params;
  }

  private static void parseForm(String raw, Map<String, String> into) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }
}
