/* Part of the local stand-in server (see LocalServer): the material server's template catalogue and its files. */
package localserver;

final class CatalogueRoutes {
  private CatalogueRoutes() {}

  static void install(LocalServer server) {
  }
}
