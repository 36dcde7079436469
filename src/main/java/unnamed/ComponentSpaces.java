package unnamed;

/**
 * The spaces of components that a {@link ComponentSet} weighs.
 */
public interface ComponentSpaces {
    /** A space of several components. */
    interface Multi {
        int getComponentCount();
    }
}
