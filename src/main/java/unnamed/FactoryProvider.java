package unnamed;

/**
 * Singleton provider whose get() delegates to FactoryConfig.obtain() on every call.
 */
public final class FactoryProvider implements Provider {
    public static final FactoryProvider INSTANCE = new FactoryProvider();

    @Override
    public final Object get() {
        SharedState state = SharedStates.DEFAULT;
        return FactoryConfig.obtain();
    }
}
