/* Part of the local stand-in server (see LocalServer): the api server's order report and purchase precheck. */
package localserver;

final class PurchaseRoutes {
  private PurchaseRoutes() {}

  static void install(LocalServer server) {
  }
}
