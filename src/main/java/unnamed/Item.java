package unnamed;

/**
 * An item that an {@link ItemProvider} gives; the pieces call nothing on it.
 */
public interface Item {
}
