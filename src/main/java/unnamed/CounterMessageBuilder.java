/*
 * Ignores its argument and starts every builder from CounterMessage's shared default instance
 * through AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link CounterMessage}.
 */
public final class CounterMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public CounterMessageBuilder(ConfigHolder2 configHolder2) {
        super(CounterMessage.getDefaultInstance());
    }
}
