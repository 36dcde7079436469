/*
 * Ignores its argument and starts every builder from DatelyProtoMessage's shared default instance
 * through AbstractHolder.
 */
package unnamed;

/**
 * The builder of {@link DatelyProtoMessage}.
 */
public final class DatelyProtoBuilder extends AbstractHolder implements FullDefaultInterface {
    public DatelyProtoBuilder(ConfigHolder2 configHolder2) {
        super(DatelyProtoMessage.getDefaultInstance());
    }
}
