/*
 * Builds a SettingMessage, starting from that message's default instance, and appends items to it.
 */
package unnamed;

import java.util.List;

/**
 * The builder of {@link SettingMessage}.
 */
public final class SettingMessageBuilder extends AbstractHolder implements FullDefaultInterface {
    public SettingMessageBuilder(ConfigHolder2 configHolder2) {
        super(SettingMessage.getDefaultInstance());
    }

    public final SettingMessageBuilder addAllItems(List items) {
        // Runs before the static add, which then appends to the builder's current instance;
        // returning this allows chaining.
        ensureMutable();
        SettingMessage.addAllItems((SettingMessage) instance, items);
        return this;
    }
}
