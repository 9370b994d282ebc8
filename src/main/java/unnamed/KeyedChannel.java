package unnamed;

public final class KeyedChannel implements RequestHandler {
    public final RequestTarget target;
    public final String key;

    public KeyedChannel(RequestTarget target, String key) {
        super();
        this.target = target;
        this.key = key;
    }

    @Override
    public final RequestTarget apply(ChannelRequest request) {
        target.register(key, request);
        return target;
    }
}
