package unnamed;

/** The key an entry was read with; the pieces call nothing on it. */
public interface ReadingKey {
}
