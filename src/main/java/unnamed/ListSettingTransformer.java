/*
 * Guava Function that turns a SettingMessage into a new one built from its builder, with every
 * element of the stored list appended through addAllItems.
 */
package unnamed;

import com.google.common.base.Function;
import java.util.List;

public final class ListSettingTransformer implements Function {
    public final List items;

    public ListSettingTransformer(List items) {
        this.items = items;
    }

    @Override
    public final Object apply(Object obj) {
        SettingMessageBuilder builder = (SettingMessageBuilder) ((SettingMessage) obj).toBuilder();
        builder.addAllItems(items);
        return (SettingMessage) builder.build();
    }
}
