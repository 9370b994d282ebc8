package unnamed;

/**
 * Singleton provider whose get() delegates to TimerConfig.obtain() on every call.
 */
public final class TimerProvider implements Provider {
    public static final TimerProvider INSTANCE = new TimerProvider();

    @Override
    public final Object get() {
        SharedState state = SharedStates.DEFAULT;
        return TimerConfig.obtain();
    }
}
