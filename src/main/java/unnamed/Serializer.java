package unnamed;

import java.util.Set;

/**
 * Writes the values of one type, field by field, to a {@link SerialWriter}: how many fields it
 * writes, which ones, and the writing itself.
 */
public abstract class Serializer {
    public final Class<?> type;

    public Serializer(Class<?> type) {
        this.type = type;
    }

    public abstract int count();

    public abstract Set fields();

    public abstract void serialize(SerialWriter writer, Object value);
}
