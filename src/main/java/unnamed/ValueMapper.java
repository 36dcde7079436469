package unnamed;

/**
 * Maps a value to another (as {@link NullMapper} does).
 */
public interface ValueMapper {
    Object map(Object value);
}
