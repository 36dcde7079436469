package unnamed;

/**
 * The {@link MessageParser} of a message class, made from its default instance.
 */
public final class LazyMessageParser implements MessageParser {
    public final ProtoLiteMessage defaultInstance;

    public LazyMessageParser(ProtoLiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
