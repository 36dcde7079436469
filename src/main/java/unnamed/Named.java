package unnamed;

/**
 * Something known by its name.
 */
public interface Named {
    String getName();
}
