/* Part of the local stand-in server (see LocalServer): the api server's share count. */
package localserver;

final class ShareRoutes {
  private ShareRoutes() {}

  static void install(LocalServer server) {
  }
}
