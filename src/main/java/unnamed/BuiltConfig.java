package unnamed;

/**
 * What an {@link AbstractBuilder} builds from the enabled flag and the limit it is given; the pieces
 * call nothing on it.
 */
public interface BuiltConfig {
}
