/*
 * Stand-in for the app's servers (api, material, feedback and the OSS object store): one small
 * local HTTP server doing their work for the app under Robolectric. Each server part is a
 * *Routes class beside this one; the data they serve lives in stubs/data.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

public final class LocalServer {
  /** Setting: the port the app's server settings point at (see README). */
  public static final int PORT = Integer.getInteger("piccutout.server.port", 18080);

  public final Path data = Paths.get(System.getProperty("piccutout.server.data", "stubs/data")).toAbsolutePath();
  public final Path store;
  private final HttpServer http;

  private LocalServer(int port) throws IOException {
    store = Files.createTempDirectory("piccutout-server");
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "local-server");
      t.setDaemon(true);
      return t;
    }));
    CatalogueRoutes.install(this);
    ShareRoutes.install(this);
    FeedbackRoutes.install(this);
    CutoutRoutes.install(this);
    PurchaseRoutes.install(this);
  }

  public static LocalServer start() throws IOException {
    LocalServer s = new LocalServer(PORT);
    s.http.start();
    return s;
  }

  public void stop() {
    http.stop(0);
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + PORT;
  }

  public void route(String pathPrefix, HttpHandler handler) {
    http.createContext(pathPrefix, exchange -> {
      try {
        handler.handle(exchange);
      } catch (Exception e) {
        e.printStackTrace();
        send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
      } finally {
        exchange.close();
      }
    });
  }

  public static byte[] body(HttpExchange exchange) throws IOException {
    return exchange.getRequestBody().readAllBytes();
  }

  public static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    }
  }

  public static void sendJson(HttpExchange exchange, String json) throws IOException {
    send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
  }

  /** Runs the server alone until the process is stopped. */
  public static void main(String[] args) throws Exception {
    LocalServer s = start();
    System.out.println("local server on " + s.baseUrl() + ", data " + s.data);
    Thread.currentThread().join();
  }
}
