package unnamed;

import java.util.List;

/**
 * Helpers of the {@link ProtoLiteMessage}s' repeated fields.
 */
public abstract class MessageSupport {
    public static void addAll(Iterable values, List list) {
        for (Object value : values) {
            list.add(value);
        }
    }
}
