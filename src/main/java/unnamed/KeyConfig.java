package unnamed;

/**
 * What {@link Builder2} builds (a set of keys and a flag); the pieces read nothing of it.
 */
public abstract class KeyConfig {
}
