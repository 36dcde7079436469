package unnamed;

/**
 * Where a {@link Serializer} writes a value; the pieces call nothing on it.
 */
public interface SerialWriter {
}
