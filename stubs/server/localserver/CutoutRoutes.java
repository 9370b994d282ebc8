/* Part of the local stand-in server (see LocalServer): the api server's sessions, STS token, matting and quota, and the OSS object store. */
package localserver;

final class CutoutRoutes {
  private CutoutRoutes() {}

  static void install(LocalServer server) {
  }
}
