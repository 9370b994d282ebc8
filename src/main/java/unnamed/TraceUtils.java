package unnamed;

/**
 * Tracing hooks whose bodies are empty, and findSection always returns -1, so a call costs only
 * evaluating its arguments.
 */
public final class TraceUtils {
   public static int findSection(String sectionName) {
      return -1;
   }
   public static void logPair(String methodName, Object param1, Object param2) {
   }
   public static void logTriple(String methodName, Object param1, Object param2, Object param3) {
   }
   public static void beginSection(String sectionName) {
   }
   public static void endSection() {
   }
   public static void setCounter(String name, int count) {
   }
}
