package unnamed;

/**
 * Marks a {@link ServiceBinding}; the pieces call nothing on it.
 */
public interface ServiceBindingMarker {
}
