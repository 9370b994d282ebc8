/* Part of the local stand-in server (see LocalServer): the feedback server's tickets and uploads. */
package localserver;

final class FeedbackRoutes {
  private FeedbackRoutes() {}

  static void install(LocalServer server) {
  }
}
