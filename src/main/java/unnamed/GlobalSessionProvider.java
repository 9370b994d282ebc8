package unnamed;

/**
 * Singleton provider whose get() delegates to GlobalSession.obtain() on every call.
 */
public final class GlobalSessionProvider implements Provider {
    public static final GlobalSessionProvider INSTANCE = new GlobalSessionProvider();

    @Override
    public final Object get() {
        SharedState state = SharedStates.DEFAULT;
        return GlobalSession.obtain();
    }
}
