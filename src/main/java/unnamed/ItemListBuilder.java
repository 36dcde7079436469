/*
 * Builder of ItemListMessage that passes the message's default instance to AbstractHolder and
 * ignores its constructor argument.
 */
package unnamed;

/**
 * The builder of {@link ItemListMessage}.
 */
public final class ItemListBuilder extends AbstractHolder implements FullDefaultInterface {
    public ItemListBuilder(ConfigHolder2 configHolder2) {
        super(ItemListMessage.getDefaultInstance());
    }
}
